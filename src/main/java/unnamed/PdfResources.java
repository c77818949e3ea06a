package unnamed;

import android.content.res.AssetManager;

/**
 * The static asset holder that PDFBox for Android reads its fonts and glyph lists through. Plain
 * PDFBox reads them from its own jar, so nothing reads this field: it only keeps what is set.
 */
public final class PdfResources {
    public static AssetManager assets;
}
