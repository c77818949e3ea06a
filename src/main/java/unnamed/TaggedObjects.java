package unnamed;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1Util;
import org.bouncycastle.asn1.BERTags;

public final class TaggedObjects {
    /** A tagged object to decode by its context must carry a context-specific tag. */
    public static void check(ASN1TaggedObject tagged) {
        if (!tagged.hasTagClass(BERTags.CONTEXT_SPECIFIC)) {
            throw new IllegalStateException("Expected CONTEXT tag but found " + ASN1Util.getTagClassText(tagged));
        }
    }
}
