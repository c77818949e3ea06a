package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Types which implement this interface can provide a backing stream */
public interface StreamSource extends Encodable, Identified {
    InputStream openStream() throws IOException;
    int getSize();
}
