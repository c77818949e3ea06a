/* Stand-in for the Play services Task a detector returns: a pending task, completed on its executor. */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Callable;

public class PendingResult extends PendingTask {
    /** Runs work on executor and completes with its value or its failure. */
    public static PendingResult run(Executor executor, Callable<Object> work) {
        PendingResult result = new PendingResult();
        executor.execute(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable error) {
                result.completeExceptionally(error);
            }
        });
        return result;
    }

    public CompletableFuture<Object> transform(ResultUnwrapper unwrapper) {
        return thenApply(unwrapper);
    }
}
