package unnamed;

/** An event as it comes in: when it starts and ends, its payload and its items. */
public final class RecordEventData {
    public final long startTime;
    public final long endTime;
    public final Object payload;
    public final ItemList items;

    public RecordEventData(long startTime, long endTime, Object payload, ItemList items) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.payload = payload;
        this.items = items;
    }
}
