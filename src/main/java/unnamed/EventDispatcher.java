package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** Hands recorded events to a consumer by time. */
public final class EventDispatcher {
    /** Hands the consumer the first event under way at timeUs (start at or before, end after). */
    public static void consume(long timeUs, Consumer callback, List<RecordEventData> outputs) {
        for (RecordEventData event : outputs) {
            if (event.startTime <= timeUs && timeUs < event.endTime) {
                callback.accept(event);
                return;
            }
        }
    }

    /** Hands the consumer every event that ends at or after timeUs. */
    public static void consumeAll(long timeUs, Consumer callback, List<RecordEventData> outputs) {
        for (RecordEventData event : outputs) {
            if (event.endTime >= timeUs) {
                callback.accept(event);
            }
        }
    }
}
