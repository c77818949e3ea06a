package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * A context-tagged object as TaggedObjectFactory.decodeTagged reads it. explicitness tells how it was tagged:
 * 1 declared explicit, 2 declared implicit, 3 parsed explicit, 4 parsed implicit.
 */
public final class TaggedReader extends DERTaggedObject {
    public final int explicitness;
    public final ASN1Encodable object;

    public TaggedReader(int explicitness, int tagNo, ASN1Encodable object) {
        super(explicitness % 2 == 1, tagNo, object);
        this.explicitness = explicitness;
        this.object = object;
    }

    /** A base parsed as explicit, read again as the contents of an implicit constructed encoding. */
    public ASN1Sequence toSequence(ASN1Primitive base) {
        return new DERSequence(base);
    }
}
