package unnamed;

public final class Closeables {
    /**
     * Closes after a block: with no cause a close failure is thrown; with a cause it is added to
     * the cause as suppressed, so the cause stays the one rethrown.
     */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) throws Exception {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
