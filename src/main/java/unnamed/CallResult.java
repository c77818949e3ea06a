package unnamed;

/** The result of a call: its value, or a CallFailure holding the error. */
public final class CallResult {
    public final Object value;

    public CallResult(Object value) {
        this.value = value;
    }
}
