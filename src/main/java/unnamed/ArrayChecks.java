package unnamed;

public final class ArrayChecks {
    /** A copy of the array. */
    public static byte[] check(byte[] array) {
        return array.clone();
    }
}
