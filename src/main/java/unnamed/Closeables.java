package unnamed;

/** The same close-after-a-block as AutoCloseables.close, under the name ApkInstaller calls. */
public final class Closeables {
    public static void closeFinally(AutoCloseable closeable, Throwable cause) throws Exception {
        AutoCloseables.close(closeable, cause);
    }
}
