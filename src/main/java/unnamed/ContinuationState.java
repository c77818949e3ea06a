/*
 * Holds the state of a suspended execute call. Resuming stores the result, sets the top bit of
 * state and re-enters the owner's execute with this object.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {

    public final SuspendingSource owner;
    public Object value;
    public int state;

    public ContinuationState(SuspendingSource owner, ContinuationContext context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final Object resumeWithResult(Object object) {
        this.value = object;
        this.state |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
