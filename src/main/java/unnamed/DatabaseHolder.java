package unnamed;

/** Holds the event store whose tables a task updates. */
public final class DatabaseHolder {
    public final EventStore store;

    public DatabaseHolder(EventStore store) {
        this.store = store;
    }
}
