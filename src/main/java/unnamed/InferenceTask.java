package unnamed;

/** A (target..., kind) Runnable: the kind picks the work, each target is cast to what it needs. */
public final class InferenceTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public InferenceTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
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
