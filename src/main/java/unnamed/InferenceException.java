package unnamed;

/** A failed model load or run: the code and message that the caller receives as its error. */
public final class InferenceException extends Exception {
    public final String code;

    public InferenceException(String code, String message) {
        super(message);
        this.code = code;
    }
}
