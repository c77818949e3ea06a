package unnamed;

/** A base holding a target and a mode. */
public abstract class BaseHandler2 {
    public final Object target;
    public final int mode;

    protected BaseHandler2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }
}
