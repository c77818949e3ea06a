package unnamed;

import android.os.Build;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/** A (target..., kind) Runnable: the kind picks the work, each target is cast to what it needs. */
public final class InferenceTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public InferenceTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // A model call on the runner's worker: load, run or status; an InferenceException
                // reaches the caller with its code. A cancel stops one load or run: the one in
                // progress, or else the next one.
                AnalysisRequest call = (AnalysisRequest) first;
                ModelRunner runner = (ModelRunner) second;
                Dispatcher reply = new Dispatcher((Dispatcher) third);
                try {
                    reply.success(call.method.equals("load") ? runner.load((String) call.argument("modelId"))
                            : call.method.equals("run") ? runner.run(call) : runner.getStatus());
                } catch (Exception e) {
                    String code = e instanceof InferenceException ? ((InferenceException) e).code : "INFERENCE_FAILED";
                    runner.lastError = code;
                    reply.error(code, e.getMessage(), null);
                } finally {
                    if (!call.method.equals("status")) runner.cancelled.set(false);
                }
                return;
            }
            case 8:
                // The document call: its argument is the file's bytes; the reply goes through the
                // main-thread Dispatcher, a failure as an error carrying its message.
                Dispatcher documentReply = (Dispatcher) third;
                try {
                    documentReply.success(((ImageDocumentScanner) second).extractPages((byte[]) ((AnalysisRequest) first).arguments));
                } catch (Exception e) {
                    documentReply.error("DOCUMENT", e.getMessage(), null);
                }
                return;
            case 27:
                // A cancelled stream update: marks it done and takes its listener off the builder.
                ((AtomicBoolean) first).set(true);
                ((CameraContext) second).configBuilder.removeCallback((StreamListener) third);
                return;
            case 23: {
                // An update install: the reply comes on the main thread; a failure before the
                // commit is the install's failure reply.
                AnalyzerConfig config = (AnalyzerConfig) second;
                Dispatcher dispatcher = new Dispatcher((Dispatcher) third);
                // Without the install permission the reply says so; "settings" then opens its page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !config.host.getPackageManager().canRequestPackageInstalls()) {
                    config.settingsRequired = true;
                }
                try {
                    ApkInstaller.installApk(config.host, (AnalysisRequest) first, dispatcher);
                } catch (Exception e) {
                    dispatcher.onFailure(String.valueOf(e.getMessage()));
                }
                return;
            }
            case 28: {
                // An analysis: replies on the main thread, and the holder takes calls again once
                // the reply is sent.
                AnalysisRequest request = (AnalysisRequest) first;
                AnalyzerHolder holder = (AnalyzerHolder) second;
                Dispatcher dispatcher = new Dispatcher((Dispatcher) third) {
                    @Override
                    public void success(Object result) {
                        holder.busy.set(false);
                        super.success(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        holder.busy.set(false);
                        super.error(code, message, details);
                    }
                };
                new AnalysisTask(request, new File((String) request.argument("path")), holder, dispatcher, 5).run();
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
