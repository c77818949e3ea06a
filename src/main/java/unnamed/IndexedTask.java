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
            case 3: {
                // ModelRunner.close: queued after the work already on the worker, it releases the
                // session and any run options left.
                ModelRunner runner = (ModelRunner) target;
                synchronized (runner.lock) {
                    if (runner.runOptions != null) runner.runOptions.close();
                    runner.runOptions = null;
                }
                try {
                    if (runner.session != null) runner.session.close();
                } catch (Exception e) {
                    ErrorHelper.log(e);
                }
                runner.session = null;
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
