package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

/** The DER sequence that SequencePair writes (kind 0 is DER); lengthHint -1: its length not yet worked out. */
public final class TaggedEncoding extends DERSequence {
    public int lengthHint;

    public TaggedEncoding(ASN1EncodableVector elements, int kind) {
        super(elements);
    }
}
