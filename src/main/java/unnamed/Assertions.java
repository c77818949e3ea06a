package unnamed;

/** Checks on values a method has worked out: a named value must be present. */
public final class Assertions {
    public static void check(String name, Object value) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }
}
