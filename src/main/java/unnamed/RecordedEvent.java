package unnamed;

/** An encoded event and the time it starts. */
public final class RecordedEvent {
    public final long time;
    public final byte[] data;

    public RecordedEvent(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }
}
