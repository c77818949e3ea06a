package unnamed;

public final class Defaults {
    /** The object that closes ConfigMessage's layout fields. */
    public static final Object BOTTOM_FIELD = new Object();
}
