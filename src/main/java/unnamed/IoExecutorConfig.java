/*
 * Declares the option holding an I/O Executor, which defaults to null.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends BaseConfig {
    Option IO_EXECUTOR_OPTION = new Option("camerax.core.io.ioExecutor", Executor.class, null);
}
