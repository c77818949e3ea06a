package unnamed;

public final class ExecutorFactory {
    private static final TaskExecutor DIRECT = Runnable::run;

    /** Runs each task at once on the calling thread. */
    public static TaskExecutor directExecutor() {
        return DIRECT;
    }
}
