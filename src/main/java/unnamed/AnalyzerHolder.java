package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** The analysis channel's state: the worker executor, the main-thread handler, and its closed and busy flags. */
public final class AnalyzerHolder extends HandlerHolder {
    public final Executor executor;
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public volatile boolean closed;

    public AnalyzerHolder(Executor executor, Handler handler) {
        super(handler);
        this.executor = executor;
    }
}
