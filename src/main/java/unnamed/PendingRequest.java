package unnamed;

/** The store whose recordings are scheduled, and the handler that schedules them. */
public final class PendingRequest {
    public final EventStore store;
    public final ResultHandler handler;

    public PendingRequest(EventStore store, ResultHandler handler) {
        this.store = store;
        this.handler = handler;
    }
}
