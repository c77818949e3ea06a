package unnamed;

/** A (target, kind) Runnable. */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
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
