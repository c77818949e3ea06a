package unnamed;

/** A (dispatcher, kind) Runnable posted on the main thread with a fixed reply. */
public final class InstallResultTask implements Runnable {
    public final Dispatcher dispatcher;
    public final int kind;

    public InstallResultTask(Dispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
