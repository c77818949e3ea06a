package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * A print job's raster side: its context (whose cache directory holds the PDF while it is read),
 * the pages rendered so far, in order, and the end of the run with its error message or null.
 */
public final class PrintJob {
    public final Context context;
    public final ArrayList<BufferPosted> pages = new ArrayList<>();
    public boolean ended;
    public String error;

    public PrintJob(Context context) {
        this.context = context;
    }

    public void onPageRasterized(BufferPosted page) {
        pages.add(page);
    }

    public void onPageRasterEnd(String error) {
        this.ended = true;
        this.error = error;
    }
}
