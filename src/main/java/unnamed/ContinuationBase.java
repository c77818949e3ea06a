package unnamed;

/** A suspended call that carries on when its result comes in. */
public abstract class ContinuationBase {
    public final ContinuationContext context;

    protected ContinuationBase(ContinuationContext context) {
        this.context = context;
    }

    public abstract Object resumeWithResult(Object result);
}
