package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

public final class SequencePair extends Asn1Node {
    public static SequencePair getInstance(Encodable object) {
        if (object instanceof SequencePair) {
            return (SequencePair) object;
        }
        if (object != null) {
            ElementList seq = ElementList.wrap(object);
            SequencePair pair = new SequencePair();
            pair.first = (ObjectId) seq.get(0);
            pair.second = seq.get(1);
            return pair;
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        EncodingVector v = new EncodingVector(2);
        v.add(first);
        v.add(second);
        TaggedEncoding encoding = new TaggedEncoding(v, 0);
        encoding.lengthHint = -1;
        return encoding;
    }

    public ObjectId first;
    public Encodable second;
}
