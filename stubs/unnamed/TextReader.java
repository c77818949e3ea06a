/* Stand-in for ML Kit's TextRecognizer: runs its engine on its executor for each image. */
package unnamed;

import java.util.concurrent.Executor;

public final class TextReader {
    private final TextEngine engine;
    private final Executor executor;
    private final RecognizerTelemetry telemetry;
    private final TextScanOptions options;
    private volatile boolean closed;

    public TextReader(TextEngine engine, Executor executor, RecognizerTelemetry telemetry, TextScanOptions options) {
        this.engine = engine;
        this.executor = executor;
        this.telemetry = telemetry;
        this.options = options;
    }

    /** Completes with the RecognizedText of the image. */
    public PendingResult process(ScanImage image) {
        return PendingResult.run(executor, () -> {
            if (closed) throw new IllegalStateException("This detector is already closed!");
            return new RecognizedText(engine.recognize(image.bitmap));
        });
    }

    public void close() {
        closed = true;
    }
}
