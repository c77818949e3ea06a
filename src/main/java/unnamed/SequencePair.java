/*
 * Holds an ASN.1 pair of an object identifier and an arbitrary value. getInstance reads the pair
 * from the first two elements of a sequence, and toASN1Primitive writes it back as a two-element
 * TaggedEncoding.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class SequencePair extends ASN1Object {
    public static SequencePair getInstance(ASN1Encodable object) {
        if (object instanceof SequencePair) {
            return (SequencePair) object;
        }
        if (object != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(object);
            SequencePair pair = new SequencePair();
            // The cast throws ClassCastException if element 0 is not an object identifier;
            // elements after index 1 are ignored.
            pair.first = (ASN1ObjectIdentifier) seq.getObjectAt(0);
            pair.second = seq.getObjectAt(1);
            return pair;
        }
        // A null argument yields null instead of throwing.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(first);
        v.add(second);
        TaggedEncoding encoding = new TaggedEncoding(v, 0);
        encoding.lengthHint = -1;
        return encoding;
    }

    public ASN1ObjectIdentifier first;
    public ASN1Encodable second;
}
