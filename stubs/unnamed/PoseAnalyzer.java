/* Stand-in for ML Kit's PoseDetector: runs the shared engine on its executor for each image. */
package unnamed;

public final class PoseAnalyzer {
    private final Detector detector;
    private final PoseOptions options;
    private volatile boolean closed;

    public PoseAnalyzer(Detector detector, PoseOptions options) {
        this.detector = detector;
        this.options = options;
    }

    /** Completes, on the engine's executor, with the pose found in the image. */
    public PendingTask process(ImageWrapper image) {
        PendingTask task = new PendingTask();
        task.completeAsync(() -> {
            if (closed) throw new IllegalStateException("This detector is already closed!");
            return new PoseResult(detector.detect(image, options));
        }, detector.executor);
        return task;
    }

    public void close() {
        closed = true;
    }
}
