package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The base of the bundled messages: each answers its dynamic method and registers its default instance. */
public abstract class GeneratedMessage {
    public static final Map<Class<?>, GeneratedMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /**
     * 1: (byte) 1 (initialized), 3: the layout (a ProtoStringArray), 4: a new instance, 5: a builder on the
     * default instance, 6: the default instance; anything else null.
     */
    public abstract Object dynamicMethod(int method, GeneratedMessage other);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }
}
