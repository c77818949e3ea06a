/*
 * Checks ASN.1 helpers built on Bouncy Castle: SequencePair survives a DER round trip, a
 * TaggedObjectFactory decodes only its own class and only at the matching explicitness, and
 * SBoxParameterSpec accepts one OID while rejecting others with two different messages.
 */
package unnamed;

import static org.junit.Assert.*;

import org.bouncycastle.asn1.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Asn1Test {
    @Test public void sequencePairSurvivesEncoding() throws Exception {
        SequencePair p = new SequencePair();
        p.first = new ASN1ObjectIdentifier("1.2");
        p.second = DERNull.INSTANCE;
        // Encodes then parses back; equality means both fields survived.
        SequencePair q = SequencePair.getInstance(ASN1Primitive.fromByteArray(p.getEncoded()));
        assertEquals(p, q);
        // getInstance passes an existing SequencePair through unchanged and maps null to null.
        assertSame(q, SequencePair.getInstance(q));
        assertNull(SequencePair.getInstance(null));
    }

    @Test public void factoryDecodesItsClassOnly() throws Exception {
        TaggedObjectFactory f = new SmallPartsTest.F(ASN1Sequence.class, 1);
        DERSequence s = new DERSequence();
        DEROctetString o = new DEROctetString(new byte[1]);
        assertEquals(s, f.decodeObject(s.getEncoded()));
        assertNull(f.decodeObject(o.getEncoded()));
        // Kinds 1 and 2 are declared explicit and implicit: each decodes only when the explicit
        // flag matches, else null; parsed kinds 3 and 4 throw.
        assertEquals(s, f.decodeTagged(new TaggedReader(1, 0, s), true));
        assertEquals(s, f.decodeTagged(new TaggedReader(2, 0, s), false));
        assertNull(f.decodeTagged(new TaggedReader(2, 0, s), true));
        assertNull(f.decodeTagged(new TaggedReader(1, 0, s), false));
        assertThrows(IllegalStateException.class, () -> f.decodeTagged(new TaggedReader(3, 0, s), false));
        assertThrows(IllegalStateException.class, () -> f.decodeTagged(new TaggedReader(4, 0, o), false));
    }

    @Test public void sBoxSpecFindsParamZOnly() {
        new SBoxParameterSpec(new ASN1ObjectIdentifier("1.2.643.7.1.2.5.1.1"), new byte[8]);
        // A recognised OID that names no S-box gives "Unknown S-Box", an unrecognised one "unknown
        // OID: 1.2".
        assertTrue(assertThrows(IllegalArgumentException.class, () -> new SBoxParameterSpec(
                new ASN1ObjectIdentifier("1.2.643.2.2.31.1"), null)).getMessage().startsWith("Unknown S-Box"));
        assertEquals("unknown OID: 1.2", assertThrows(IllegalArgumentException.class,
                () -> new SBoxParameterSpec(new ASN1ObjectIdentifier("1.2"), null)).getMessage());
    }
}
