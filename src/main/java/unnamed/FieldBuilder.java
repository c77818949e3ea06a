package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A field of a type with its tag, after the fields before it; build registers the type's tags. */
public final class FieldBuilder {
    public static final Map<Class<?>, List<Integer>> REGISTERED = new ConcurrentHashMap<>();

    public final Class<?> type;
    public final IntValue tag;

    private FieldBuilder(Class<?> type, IntValue tag) {
        this.type = type;
        this.tag = tag;
    }

    public static FieldBuilder field(Class<?> type, IntValue tag) {
        return new FieldBuilder(type, tag);
    }

    /** The tag of the field that follows the given ones. */
    public static IntValue tagged(FieldBuilder previous, int tag) {
        return new IntValue(previous, tag);
    }

    /** Registers the type's field tags, first to last. */
    public static void build(FieldBuilder fields) {
        List<Integer> tags = new ArrayList<>();
        for (FieldBuilder field = fields; field != null; field = field.tag.previous) {
            tags.add(0, field.tag.value);
        }
        REGISTERED.put(fields.type, tags);
    }
}
