/* Stand-in for ML Kit's InputImage: the bitmap a detector reads. */
package unnamed;

import android.graphics.Bitmap;

public final class ImageWrapper {
    public final Bitmap bitmap;

    private ImageWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageWrapper of(Bitmap bitmap) {
        return new ImageWrapper(bitmap);
    }
}
