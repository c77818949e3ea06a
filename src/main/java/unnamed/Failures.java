package unnamed;

public final class Failures {
    /** Throws for a failed requirement, with its message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
