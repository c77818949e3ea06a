package unnamed;

/** A failed call's value in a CallResult. */
public final class CallFailure {
    public final Throwable exception;

    public CallFailure(Throwable exception) {
        this.exception = exception;
    }
}
