package unnamed;

public final class TrackTypes {
    /** The track type of a MIME type by its top-level type: audio 1, video 2, text 3, image 4, else -1 (unknown). */
    public static int getTrackType(String mimeType) {
        String type = mimeType == null ? "" : mimeType.substring(0, Math.max(0, mimeType.indexOf('/')));
        switch (type) {
            case "audio":
                return 1;
            case "video":
                return 2;
            case "text":
                return 3;
            case "image":
                return 4;
            default:
                return -1;
        }
    }
}
