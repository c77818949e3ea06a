package unnamed;

import java.util.concurrent.Executor;

/** An executor for small tasks. */
public interface TaskExecutor extends Executor {
}
