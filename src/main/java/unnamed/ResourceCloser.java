package unnamed;

/** The same close-after-a-block as AutoCloseables.close, under the name ImageDocumentScanner calls. */
public final class ResourceCloser {
    public static void close(AutoCloseable resource, Throwable cause) throws Exception {
        AutoCloseables.close(resource, cause);
    }
}
