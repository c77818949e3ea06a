/*
 * Tests ImageDocumentScanner.resizeImage on generated JPEGs: the result fits the box, keeps its
 * EXIF, is decoded with averaging, and the input path comes back untouched when no size is asked
 * or the file is no image. It also runs AnalysisTask kind 4 on PDF bytes into a PrintJob and
 * checks the pages posted at half scale, the end flag and the error result.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererPageShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String photo() throws Exception {
        // A fixed name in the cache directory; the resized copy is expected beside it as
        // scaled_photo.jpg.
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 4000 by 3000 into a 1000 by 1000 box scales by min(1000/4000, 1000/3000) = 0.25,
            // giving 1000 by 750.
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // A Make tag to check that resizing copies the EXIF data.
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        exif.saveAttributes();
        return file.getPath();
    }

    @Test
    public void resizeImageFitsTheBoxAndKeepsExif() throws Exception {
        String scaled = new ImageDocumentScanner(context, 0).resizeImage(photo(), 1000.0, 1000.0, 90);
        assertEquals(new File(context.getCacheDir(), "scaled_photo.jpg").getPath(), scaled);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes only the bounds, giving width and height without pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled, o);
        assertEquals(1000, o.outWidth);
        assertEquals(750, o.outHeight);
        assertEquals("Maker", new ExifInterface(scaled).getAttribute(ExifInterface.TAG_MAKE));

        // One-pixel stripes: a decode sampled by 4 averages them to grey.
        int[] stripes = new int[400 * 300];
        for (int i = 0; i < stripes.length; i++) stripes[i] = i % 2 == 0 ? 0xFFFFFFFF : 0xFF000000;
        File file = new File(context.getCacheDir(), "stripes.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(stripes, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Width 100 only: 400 to 100 is a factor of 4, height becomes 75, and (50, 37) sits
        // mid-image; a red value of pure 0 or 255 would mean the stripes were not averaged.
        int red = BitmapFactory.decodeFile(new ImageDocumentScanner(context, 0).resizeImage(file.getPath(), 100.0, null, 100)).getPixel(50, 37) >> 16 & 0xFF;
        assertTrue(String.valueOf(red), red > 64 && red < 192);
    }

    @Test
    public void resizeImageReturnsTheGivenPathWhenNothingIsAskedOrTheFileIsNoImage() throws Exception {
        ImageDocumentScanner scanner = new ImageDocumentScanner(context, 0);
        String photo = photo();
        // With neither width nor height given, the same path comes back.
        assertEquals(photo, scanner.resizeImage(photo, null, null, 100));
        File text = new File(context.getCacheDir(), "note.jpg");
        Files.write(text.toPath(), "no image".getBytes());
        // A .jpg holding plain text also comes back as the given path.
        assertEquals(text.getPath(), scanner.resizeImage(text.getPath(), 10.0, 10.0, 50));
    }

    private PrintJob raster(byte[] bytes) {
        PrintJob job = new PrintJob(context);
        // Kind 4 rasterises the bytes at scale 0.5; pages and the end arrive through the main
        // looper, so it is idled before checking.
        new AnalysisTask(job, bytes, null, 0.5, 4).run();
        shadowOf(Looper.getMainLooper()).idle();
        return job;
    }

    @Test
    public void pdfPagesArePostedAtScaleThenANullResult() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                // Each 200 by 100 page is filled edge to edge with the default fill colour.
                PDPage page = new PDPage(new PDRectangle(200, 100));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.addRect(0, 0, 200, 100);
                    content.fill();
                }
            }
            document.save(pdf);
        }
        PrintJob job = raster(pdf.toByteArray());
        assertEquals(2, job.pages.size());
        for (BufferPosted page : job.pages) {
            // Scale 0.5 gives 100 by 50; with 4 bytes a pixel, index 4*(25*100+50)+3 is the fourth
            // byte of the centre pixel (50, 25), expected 255.
            assertEquals(100, page.width);
            assertEquals(50, page.height);
            assertEquals((byte) 255, page.buffer.get(4 * (25 * 100 + 50) + 3));
        }
        // All pages are followed by an end mark with no error.
        assertTrue(job.ended);
        assertNull(job.error);
    }

    @Test
    public void bytesThatAreNoPdfGiveTheErrorResult() {
        // Bytes that are no PDF post no pages but still end, with an error set.
        PrintJob job = raster("no pdf".getBytes());
        assertTrue(job.pages.isEmpty());
        assertTrue(job.ended);
        assertNotNull(job.error);
    }
}
