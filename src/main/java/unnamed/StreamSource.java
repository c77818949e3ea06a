package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Encodable;

/** Types which implement this interface can provide a backing stream */
public interface StreamSource extends ASN1Encodable, Identified {
    InputStream openStream() throws IOException;
    int getSize();
}
