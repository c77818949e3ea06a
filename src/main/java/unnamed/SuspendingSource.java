package unnamed;

/** A call that can suspend: it is executed again with its continuation when that resumes. */
public interface SuspendingSource {
    Object execute(Object input, ContinuationBase continuation);
}
