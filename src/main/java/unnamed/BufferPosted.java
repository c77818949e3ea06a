package unnamed;

import java.nio.ByteBuffer;

/** Hands one rendered page, RGBA bytes of width x height pixels, to its print job. */
public final class BufferPosted implements Runnable {
    public final PrintJob printJob;
    public final ByteBuffer buffer;
    public final int width;
    public final int height;

    public BufferPosted(PrintJob printJob, ByteBuffer buffer, int width, int height) {
        this.printJob = printJob;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        printJob.onPageRasterized(this);
    }
}
