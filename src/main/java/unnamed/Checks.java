package unnamed;

import android.util.Log;

/** Reports from the decoders: warn and report log and return, fail throws. */
public final class Checks {
    public static void warn(String message) {
        Log.w("Checks", message);
    }

    public static void report(String message) {
        Log.e("Checks", message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
