/*
 * Stand-in for the Flutter engine's method result. The engine's own result hands the one outcome
 * of a call to the caller's reply; a wrapper built on another Dispatcher (its delegate) hands each
 * outcome on to it on the main thread, as plugins do when they answer from a worker.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.function.Consumer;

public class Dispatcher {
    public final Object delegate;
    private final Consumer<Map<String, Object>> reply;

    public Dispatcher(Consumer<Map<String, Object>> reply) {
        this.delegate = null;
        this.reply = reply;
    }

    public Dispatcher(Dispatcher delegate) {
        this.delegate = delegate;
        this.reply = null;
    }

    public void success(Object result) {
        if (delegate != null) post(() -> ((Dispatcher) delegate).success(result));
        else reply.accept(Maps.of(new Pair("result", result)));
    }

    public void error(String code, String message, Object details) {
        if (delegate != null) post(new AnalysisTask(this, code, message, details, 3));
        else send(code, message, details);
    }

    public void notImplemented() {
        if (delegate != null) post(() -> ((Dispatcher) delegate).notImplemented());
        else reply.accept(Maps.of(new Pair("notImplemented", true)));
    }

    /** Hands an error to the caller at once. */
    public void send(String code, String message, Object details) {
        if (delegate != null) ((Dispatcher) delegate).send(code, message, details);
        else reply.accept(Maps.of(new Pair("error", code), new Pair("message", message), new Pair("details", details)));
    }

    /** An install that ended without success. */
    public void onFailure(String message) {
        error("INSTALL_FAILED", message, null);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
