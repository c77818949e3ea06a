package unnamed;

import android.app.ActivityThread;
import android.content.Intent;

public final class IntentHelper {
    /** Broadcasts the intent from the running application. */
    public static void send(Intent intent) {
        ActivityThread.currentApplication().sendBroadcast(intent);
    }
}
