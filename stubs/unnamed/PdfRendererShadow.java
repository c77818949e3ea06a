/*
 * Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer, pdfium on a device),
 * which Robolectric cannot run on real PDFs: a shadow that hands on to Apache PDFBox. Its pages are
 * PdfRendererPageShadow. Tests and the console name both in @Config(shadows = ...).
 */
package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class PdfRendererShadow {
    @RealObject
    private PdfRenderer realObject;
    PDDocument document;
    PDFRenderer renderer;
    PdfRenderer.Page openPage;

    /** Reads the whole document now: the caller may delete the file once the renderer exists. */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
        renderer = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    /** As on a device, one page is open at a time. */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (openPage != null) throw new IllegalStateException("Current page not closed");
        openPage = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realObject), ClassParameter.from(int.class, index));
        return openPage;
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }
}
