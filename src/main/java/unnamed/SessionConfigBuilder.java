package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Builds a capture session's configuration: its tag bundle and its repeating capture callbacks. */
public class SessionConfigBuilder {
    public final Object tagBundle = new InstanceManager();
    public final List<StreamListener> callbacks = new ArrayList<>();

    public void addCallback(StreamListener callback) {
        callbacks.add(callback);
    }

    public void removeCallback(StreamListener callback) {
        callbacks.remove(callback);
    }
}
