package unnamed;

/** Receives a result for its owner and keeps it. */
public class ResultCallback {
    public final Object owner;
    public volatile Object result;

    public ResultCallback(Object owner) {
        this.owner = owner;
    }

    public void onResult(Object result) {
        this.result = result;
    }
}
