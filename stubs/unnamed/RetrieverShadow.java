/*
 * Stand-in for the platform's media decoder behind MediaMetadataRetriever, which Robolectric
 * cannot run on real files: a shadow that reads H.264 MP4 with jcodec (org.jcodec:jcodec), giving
 * the duration and the frame at a time. Tests and the console name it in @Config(shadows = ...).
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class RetrieverShadow {
    private FileChannelWrapper channel;
    private FrameGrab grab;

    @Implementation
    protected void setDataSource(String path) {
        try {
            channel = NIOUtils.readableChannel(new File(path));
            grab = FrameGrab.createFrameGrab(channel);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Only the duration, in milliseconds, is read from the video track. */
    @Implementation
    protected String extractMetadata(int key) {
        if (key != MediaMetadataRetriever.METADATA_KEY_DURATION || grab == null) return null;
        return String.valueOf(Math.round(grab.getVideoTrack().getMeta().getTotalDuration() * 1000));
    }

    /**
     * An RGB 565 frame, as the platform gives. OPTION_CLOSEST decodes up to the frame at the time;
     * the other options take the key frame before it.
     */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        try {
            double seconds = timeUs / 1e6;
            Picture picture = (option == MediaMetadataRetriever.OPTION_CLOSEST
                    ? grab.seekToSecondPrecise(seconds) : grab.seekToSecondSloppy(seconds)).getNativeFrame();
            Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
            byte[] data = rgb.getPlaneData(0);
            int[] pixels = new int[data.length / 3];
            for (int i = 0; i < pixels.length; i++) {
                // jcodec keeps samples as signed bytes less 128
                pixels[i] = 0xff000000 | (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128);
            }
            Bitmap bitmap = Bitmap.createBitmap(picture.getCroppedWidth(), picture.getCroppedHeight(), Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, picture.getStartY() * rgb.getWidth() + picture.getStartX(), rgb.getWidth(),
                    0, 0, bitmap.getWidth(), bitmap.getHeight());
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** The frame scaled, up or down, to fit in dstWidth x dstHeight, keeping its aspect, as the platform does. */
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        if (frame == null) return null;
        float factor = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * factor),
                Math.round(frame.getHeight() * factor), true);
        if (scaled != frame) frame.recycle();
        return scaled;
    }

    @Implementation
    protected void release() {
        NIOUtils.closeQuietly(channel);
    }
}
