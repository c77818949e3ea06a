package unnamed;

/** Wraps a screen flash; the listener of the pending apply is completed once, under lock. */
public class ScreenFlashWrapper {
    public final Object lock = new Object();
    public StatusListener pendingListener;

    public void completePending() {
        synchronized (lock) {
            if (pendingListener != null) {
                pendingListener.applyFlash();
                pendingListener = null;
            }
        }
    }
}
