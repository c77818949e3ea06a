/* Stand-in for ML Kit's BarcodeScanner: runs its engine on its executor for each image. */
package unnamed;

import java.util.concurrent.Executor;

public final class CodeScanner {
    private final CodeScanOptions options;
    private final CodeEngine engine;
    private final Executor executor;
    private final ScannerTelemetry telemetry;
    private volatile boolean closed;

    public CodeScanner(CodeScanOptions options, CodeEngine engine, Executor executor, ScannerTelemetry telemetry) {
        this.options = options;
        this.engine = engine;
        this.executor = executor;
        this.telemetry = telemetry;
    }

    /** Completes with the list of codes found in the image. */
    public PendingResult process(ScanImage image) {
        return PendingResult.run(executor, () -> {
            if (closed) throw new IllegalStateException("This detector is already closed!");
            return engine.detect(image.bitmap);
        });
    }

    public void close() {
        closed = true;
    }
}
