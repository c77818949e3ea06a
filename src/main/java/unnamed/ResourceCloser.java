package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Closes a resource after its block: a close failure is added to the block's own failure, if any. */
public final class ResourceCloser {
    public static void close(Closeable resource, Throwable cause) throws IOException {
        if (resource == null) return;
        if (cause == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
