/*
 * Wraps android.util.Log; isErrorEnabled asks whether tag CXCP is loggable at ERROR.
 */
package unnamed;

import android.util.Log;

/** The camera library's log. */
public final class DebugLog {
    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
