package unnamed;

import java.util.function.Consumer;

/** Hands the recorded events for a time to a consumer. */
public interface HandlerCallback {
    void handleEvent(long timeUs, Consumer callback);
}
