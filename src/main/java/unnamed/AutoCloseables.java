package unnamed;

/** Closes an AutoCloseable after its block: a close failure is added to the block's own failure, if any. */
public final class AutoCloseables {
    public static void close(AutoCloseable resource, Throwable cause) throws Exception {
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
