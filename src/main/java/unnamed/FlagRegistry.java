package unnamed;

public final class FlagRegistry {
    /** The key of field number i in a stored bundle: i in base 36. */
    public static String keyFor(int i) {
        return Integer.toString(i, Character.MAX_RADIX);
    }

    /** The name of a track type from TrackTypes. */
    public static String trackTypeName(int trackType) {
        switch (trackType) {
            case 1:
                return "audio";
            case 2:
                return "video";
            case 3:
                return "text";
            case 4:
                return "image";
            case -1:
                return "unknown";
            default:
                return "?";
        }
    }
}
