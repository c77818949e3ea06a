package unnamed;

import java.util.concurrent.Executor;

/** A camera capture session: a submitted frame is handed to its callback on the given executor. */
public class CaptureSession {
    public void submit(Frame frame, Executor executor, ResultCallback callback) {
        executor.execute(() -> callback.onResult(frame));
    }
}
