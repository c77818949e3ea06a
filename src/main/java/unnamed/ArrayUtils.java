package unnamed;

public final class ArrayUtils {
    /** The marker of a released slot. */
    public static final Object[] EMPTY_SLOT = new Object[0];

    /** Sets the slot of a ring buffer whose length is a power of two. */
    public static void setSlot(Object[] buffer, long index, Object value) {
        buffer[(int) index & buffer.length - 1] = value;
    }
}
