/* Stand-in for ML Kit's LazyInstanceMap: one engine per options value, made on first use. */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class InstanceMap {
    private final Map<Object, Object> instances = new ConcurrentHashMap<>();
    private final Function<Object, Object> create;

    public InstanceMap(Function<Object, Object> create) {
        this.create = create;
    }

    public Object getOrCreate(Object key) {
        return instances.computeIfAbsent(key, create);
    }
}
