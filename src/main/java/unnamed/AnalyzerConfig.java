package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

/** The update channel's state: the host activity, the installs' executor and the settings flags. */
public final class AnalyzerConfig {
    public final Activity host;
    public final Executor executor;
    public volatile boolean settingsRequested;
    /** Set once an install found the install permission missing: "settings" then opens its page. */
    public volatile boolean settingsRequired;

    public AnalyzerConfig(Activity host, Executor executor, boolean settingsRequested, boolean settingsRequired) {
        this.host = host;
        this.executor = executor;
        this.settingsRequested = settingsRequested;
        this.settingsRequired = settingsRequired;
    }
}
