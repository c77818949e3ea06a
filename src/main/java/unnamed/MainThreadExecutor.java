/*
 * A single-instance Executor that passes each command to the shared MainHandler's post method.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        ((MainHandler) HandlerProvider.getInstance().handler).post(command);
    }
}
