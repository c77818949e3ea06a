package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** The frame call of API 27 and up: the frame closest to the time, scaled to fit in 640 x 640. */
public final class RetrieverCompat {
    public static Bitmap getFrameAtTime(MediaMetadataRetriever retriever, long timeUs) {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, 640, 640);
    }
}
