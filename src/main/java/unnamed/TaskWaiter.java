package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Blocks on a detector's pending task, for at most the given seconds. */
public final class TaskWaiter {
    public static Object await(Future task, long seconds)
            throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(seconds, TimeUnit.SECONDS);
    }
}
