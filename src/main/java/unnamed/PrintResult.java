package unnamed;

/** A (target, value, kind) Runnable: kind 1 ends a print job's raster run with an error message or null. */
public final class PrintResult implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public PrintResult(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((PrintJob) target).onPageRasterEnd((String) value);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
