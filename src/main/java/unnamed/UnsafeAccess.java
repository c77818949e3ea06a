/*
 * Gets the JVM's Unsafe singleton once at class load and reads or writes an object's reference
 * field at a raw offset through it.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Reads and writes an object's field by its offset. */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE;

    static {
        try {
            // Unsafe has no public way in, so its private static instance field is read by
            // reflection; any failure aborts class loading.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
