package unnamed;

/** A field tag, and the fields that come before it. */
public final class IntValue {
    public final FieldBuilder previous;
    public final int value;

    public IntValue(int value) {
        this(null, value);
    }

    public IntValue(FieldBuilder previous, int value) {
        this.previous = previous;
        this.value = value;
    }
}
