package unnamed;

/** A codec that cannot serve what was asked of it. */
public final class CodecException extends Exception {
    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
