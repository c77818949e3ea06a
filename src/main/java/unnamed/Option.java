package unnamed;

/** A configuration option: its id, the type of its value and its default (null for none). */
public final class Option {
    public final String id;
    public final Class<?> valueClass;
    public final Object defaultValue;

    public Option(String id, Class<?> valueClass, Object defaultValue) {
        this.id = id;
        this.valueClass = valueClass;
        this.defaultValue = defaultValue;
    }
}
