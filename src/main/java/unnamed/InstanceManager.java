package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the instances shared with the Dart side by id. A session's tag bundle is one too: its
 * tags map a key to a value.
 */
public class InstanceManager {
    public final Map<String, Object> tags = new HashMap<>();
    public final Map<Long, Object> instances = new HashMap<>();

    /** Drops the instance held under id and hands it (null when none) to the callback. */
    public void release(long id, ResultCallback callback) {
        callback.onResult(instances.remove(id));
    }
}
