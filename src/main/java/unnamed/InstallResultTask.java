/*
 * Posts one of two fixed error replies to a Dispatcher, each with null details. The kind set at
 * construction picks the reply: 2 is the install-permission error and 3 is the analysis failure.
 */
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
            case 2:
                dispatcher.error("INSTALL_PERMISSION", "Installation d\u2019applications non autoris\u00e9e.", null);
                return;
            case 3:
                dispatcher.error("ANALYSIS_FAILED", "Analyse impossible", null);
                return;
            default:
                // Any other kind throws here, so no reply is sent for it.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
