/* Stand-in for ML Kit's executor selector: supplies the shared background pool detectors run on. */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class ExecutorHolder {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "mlkit-detector");
        thread.setDaemon(true);
        return thread;
    });

    public final Supplier<Executor> supplier = () -> POOL;
}
