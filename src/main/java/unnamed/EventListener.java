package unnamed;

/** Receives each event as it comes in. */
public interface EventListener {
    void onEvent(RecordEventData event);
}
