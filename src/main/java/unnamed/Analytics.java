package unnamed;

import android.util.Log;

import java.util.Map;

public final class Analytics {
    /**
     * Logs an event with its error and parameters. The last argument is the mask of the arguments
     * left to their default: 2 the error, 4 the parameters (both null by default).
     */
    public static void log(String event, Throwable error, Map params, int defaults) {
        if ((defaults & 2) != 0) error = null;
        if ((defaults & 4) != 0) params = null;
        Log.i("Analytics", params == null ? event : event + " " + params, error);
    }
}
