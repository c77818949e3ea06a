package unnamed;

import android.app.Activity;
import android.app.PendingIntent;

/** A committed session waiting for its status broadcast: who asked, who hears, its PendingIntent. */
public final class PendingInstallRecord {
    public final Activity activity;
    public final Dispatcher dispatcher;
    public final PendingIntent pendingIntent;

    public PendingInstallRecord(Activity activity, Dispatcher dispatcher, PendingIntent pendingIntent) {
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.pendingIntent = pendingIntent;
    }
}
