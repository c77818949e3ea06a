/*
 * Writes debug-level messages to the Android log under a tag.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
