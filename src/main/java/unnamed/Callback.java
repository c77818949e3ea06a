package unnamed;

import java.util.concurrent.Executor;

/** A future that runs listeners on an executor once it is done. */
public interface Callback {
    void addListener(Runnable listener, Executor executor);
}
