package unnamed;

/** The continuation that a ContinuationBase was started for; the code calls nothing on it. */
public interface ContinuationContext {
}
