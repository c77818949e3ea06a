/*
 * Sends raw bytes to the "extract" method of the "documents" channel through a live activity's
 * messenger, with PdfRenderer and its pages shadowed, and reads per-page text, OCR text and
 * decoded codes from the JSON reply. PDFs are built with PDFBox, one line of text per page plus an
 * optional QR code on page 2 made by ZXing; a JPEG photo carries a QR code and an EXIF rotation.
 * The last test checks the error message for bytes of no known format and for PDFs over the page
 * limit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.example.archers_briennois.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererPageShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentTest {
    // One activity per test, because JUnit makes a new instance for each test method.
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private JSONObject read(byte[] bytes) throws Exception {
        return new JSONObject(Console.call(activity.messenger, "documents", "extract", bytes));
    }

    private static BitMatrix qr(String text) throws Exception {
        // A 240 by 240 matrix in which true marks a dark module.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
    }

    private static byte[] pdf(int pages, String code) throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int n = 1; n <= pages; n++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 28);
                    content.newLineAtOffset(72, 700);
                    // Each page's text line, which the tests expect back both from the text layer
                    // and from OCR.
                    content.showText("Mandat page " + n);
                    content.endText();
                    // Only page 2 gets a code, and only when one is given; the 41-page document
                    // passes null.
                    if (n == 2 && code != null) {
                        BitMatrix matrix = qr(code);
                        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_BYTE_GRAY);
                        for (int x = 0; x < 240; x++) {
                            // Dark modules become opaque black, the rest -1, opaque white, giving
                            // a clean two-tone image to decode.
                            for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : -1);
                        }
                        // Drawn lower on the page at (72, 300), below the text at y 700, so text
                        // and code do not overlap.
                        content.drawImage(LosslessFactory.createFromImage(document, image), 72, 300);
                    }
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    @Test
    public void pdfGivesEachPageItsTextAndCodes() throws Exception {
        // Two pages: the text layer must match exactly after trimming, while OCR only has to
        // contain "page n", and a failed check prints the OCR text.
        JSONObject result = read(pdf(2, "MANDAT-2024-0042")).getJSONObject("result");
        assertEquals(2, result.getInt("pageCount"));
        JSONArray pages = result.getJSONArray("pages");
        for (int n = 1; n <= 2; n++) {
            JSONObject page = pages.getJSONObject(n - 1);
            assertEquals(n, page.getInt("page"));
            assertEquals("Mandat page " + n, page.getString("text").trim());
            assertTrue(page.getString("ocr_text"), page.getString("ocr_text").contains("page " + n));
        }
        // Page 1 has no code; page 2 yields exactly the encoded string.
        assertEquals(0, pages.getJSONObject(0).getJSONArray("codes").length());
        assertEquals("[\"MANDAT-2024-0042\"]", pages.getJSONObject(1).getJSONArray("codes").toString());
    }

    @Test
    public void photoIsTurnedUprightAndReadAsPageOne() throws Exception {
        BitMatrix matrix = qr("PHOTO-7");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // White background, with the code pasted at x offset 80 inside the 320 by 240 frame.
        bitmap.eraseColor(-1);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) bitmap.setPixel(x + 80, y, matrix.get(x, y) ? 0xff000000 : -1);
        }
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // EXIF orientation 6 marks an image stored rotated a quarter turn, which the extractor has
        // to turn upright before reading the code.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        JSONObject result = read(Files.readAllBytes(file.toPath())).getJSONObject("result");
        assertEquals(1, result.getInt("pageCount"));
        JSONObject page = result.getJSONArray("pages").getJSONObject(0);
        assertEquals(1, page.getInt("page"));
        assertEquals("[\"PHOTO-7\"]", page.getJSONArray("codes").toString());
        // For a photo the text field must equal the OCR text.
        assertEquals(page.getString("ocr_text"), page.getString("text"));
    }

    @Test
    public void unknownBytesAndLongPdfsFail() throws Exception {
        // Three bytes that are neither PDF, JPEG nor PNG are refused, as is a 41-page PDF, one
        // over the 40-page limit.
        assertEquals("Format non reconnu : PDF, JPEG ou PNG attendu", read(new byte[] {1, 2, 3}).getString("message"));
        assertEquals("Mandat limité à 40 pages ; analyse administrative nécessaire", read(pdf(41, null)).getString("message"));
    }
}
