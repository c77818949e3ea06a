package unnamed;

/** An image reader: the latest image, or null when no new one is ready. */
public interface ImageReaderProxy {
    FrameImage acquireLatestImage();
}
