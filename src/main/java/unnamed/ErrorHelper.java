package unnamed;

import android.util.Log;

public final class ErrorHelper {
    public static void log(Throwable error) {
        Log.e("ErrorHelper", String.valueOf(error.getMessage()), error);
    }

    /** Throws for a value that names nothing known: the message, then the value. */
    public static void failWith(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
