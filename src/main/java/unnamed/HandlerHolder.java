package unnamed;

import android.os.Handler;

/** Holds the handler on whose thread a worker posts its reply. */
public class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
