package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Analyzes camera images in the order they are queued. */
public class ImageAnalyzer {
    public final Queue<FrameImage> queue = new ConcurrentLinkedQueue<>();
}
