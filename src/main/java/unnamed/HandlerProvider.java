package unnamed;

import android.os.Handler;

/** Holds the one handler on the main thread. */
public final class HandlerProvider {
    private static HandlerProvider instance;

    public final Handler handler = new MainHandler();

    public static synchronized HandlerProvider getInstance() {
        if (instance == null) {
            instance = new HandlerProvider();
        }
        return instance;
    }
}
