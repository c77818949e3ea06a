package unnamed;

import android.content.pm.PackageInstaller;

/** A (session id, installer, kind) Runnable posted on the receiver's handler. */
public final class AbandonSessionTask implements Runnable {
    public final int sessionId;
    public final PackageInstaller installer;
    public final int kind;

    public AbandonSessionTask(int sessionId, PackageInstaller installer, int kind) {
        this.sessionId = sessionId;
        this.installer = installer;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                // A session still without verdict is reported once, then given up.
                ApkInstaller.abortSession(sessionId, "Installation sans r\u00e9ponse de l\u2019installateur.");
                try {
                    installer.abandonSession(sessionId);
                } catch (RuntimeException ignored) {
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
