/* Stand-in for ML Kit's InputImage: the bitmap a detector reads. */
package unnamed;

import android.graphics.Bitmap;

public final class ScanImage {
    public final Bitmap bitmap;

    private ScanImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ScanImage fromBitmap(Bitmap bitmap) {
        return new ScanImage(bitmap);
    }
}
