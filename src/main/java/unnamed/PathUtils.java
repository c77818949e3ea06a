package unnamed;

public final class PathUtils {
    /** The two parts one after the other, as the file names are built. */
    public static String join(String first, String second) {
        return first + second;
    }
}
