/*
 * Routes many callback interfaces through one object. Each method casts target to the type its
 * branch expects and, where it has branches, picks one by kind, so a kind must be paired with a
 * target of the matching type or the cast throws. Pigeon channel replies are decoded into success
 * or PigeonError results, and outgoing call replies are built in the same list shape. Other
 * branches store encrypted per-account values, queue camera frames, update event tables in SQLite
 * and turn away a new analysis while one is running. The object keeps no mutable state of its own;
 * anything shared lives in the target.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.example.archers_briennois.StagingInstallReceiver;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

// Regroupe plusieurs callbacks ; le champ kind choisit le comportement, target porte l'objet visé
public final class CameraPigeonHandler implements ChannelHandler, CallHandler, HandlerCallback, ResultListener, TaskListener, ValueListener, Consumer, StateListener, UiListener, SurfaceListener, StatusListener, AnalyzerListener
{
    public final int kind;
    public final Object target;

    /**
     * The binding argument is not stored; only the context becomes the target, with kind fixed at
     * 21.
     */
    public CameraPigeonHandler(PluginBinding binding, CameraContext context) {
        this.kind = 21;
        this.target = context;
    }

    /**
     * Decodes a channel reply. A list of more than one element is an error laid out as code,
     * message and details; a list of zero or one element is success; anything else, such as null,
     * means the channel could not be reached. For example ["bad-arg", "Invalid id", null] becomes
     * a failure whose error code is "bad-arg", while an empty list yields UnitValue. The cases
     * differ only in callback type and the channel named in the connection error.
     */
    @Override
    public void reply(Object o) {
        switch (this.kind) {
            case 0: {
                NewInstanceCallback callback = (NewInstanceCallback) this.target;
                if (o instanceof List) {
                    List list = (List) o;
                    if (list.size() > 1) {
                        PigeonError pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        callback.invoke(new CallResult(new CallFailure(pigeonError)));
                    } else {
                        callback.invoke(new CallResult(UnitValue.INSTANCE));
                    }
                } else {
                    PigeonError pigeonError = new PigeonError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEvent.pigeon_newInstance'.",
                            "");
                    callback.invoke(new CallResult(new CallFailure(pigeonError)));
                }
                return;
            }
            case 1: {
                NewInstanceCallback callback = (NewInstanceCallback) this.target;
                if (o instanceof List) {
                    List list = (List) o;
                    if (list.size() > 1) {
                        PigeonError pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        callback.invoke(new CallResult(new CallFailure(pigeonError)));
                    } else {
                        callback.invoke(new CallResult(UnitValue.INSTANCE));
                    }
                } else {
                    PigeonError pigeonError = new PigeonError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance'.",
                            "");
                    callback.invoke(new CallResult(new CallFailure(pigeonError)));
                }
                return;
            }
            case 3: {
                NewInstanceCallback callback = (NewInstanceCallback) this.target;
                if (o instanceof List) {
                    List list = (List) o;
                    if (list.size() > 1) {
                        PigeonError pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        callback.invoke(new CallResult(new CallFailure(pigeonError)));
                    } else {
                        callback.invoke(new CallResult(UnitValue.INSTANCE));
                    }
                } else {
                    PigeonError pigeonError = new PigeonError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance'.",
                            "");
                    callback.invoke(new CallResult(new CallFailure(pigeonError)));
                }
                return;
            }
            default: {
                NewInstanceCallback callback = (NewInstanceCallback) this.target;
                if (o instanceof List) {
                    List list = (List) o;
                    if (list.size() > 1) {
                        PigeonError pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                        callback.invoke(new CallResult(new CallFailure(pigeonError)));
                    } else {
                        callback.invoke(new CallResult(UnitValue.INSTANCE));
                    }
                } else {
                    PigeonError pigeonError = new PigeonError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance'.",
                            "");
                    callback.invoke(new CallResult(new CallFailure(pigeonError)));
                }
                return;
            }
        }
    }

    /**
     * Ignores kind: target must be an UpdateHolder whatever kind this instance was built with.
     */
    @Override
    public void setUpdate(Update update) {
        ((UpdateHolder) this.target).update = update;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Every encoded event is kept in samples, even one that is then held back from output.
            case 14: {
                RecordingState recordingState = (RecordingState) this.target;
                RecordEventData recordEventData = (RecordEventData) obj;
                // startTime is carried into the RecordedEvent, while endTime is what the output
                // filter tests.
                long j = recordEventData.startTime;
                ItemList items = recordEventData.items;
                byte[] bytes = CodecUtil.encode(recordEventData.payload, items);
                RecordedEvent recordedEvent = new RecordedEvent(j, bytes);
                recordingState.samples.add(recordedEvent);
                long j2 = recordingState.outputStartTime;
                // When outputStartTime holds -9223372036854775807 the filter is skipped and every
                // event is output; otherwise an event ending before that start is held back. With
                // outputStartTime 1000, an event ending at 900 is stored but not output, and one
                // ending at 1000 is output.
                if (j2 != -9223372036854775807L && recordEventData.endTime < j2) {
                    return;
                }
                recordingState.output(recordedEvent);
                return;
            }
            default: {
                ((EventListener) this.target).onEvent((RecordEventData) obj);
                return;
            }
        }
    }

    /**
     * Target must be a Class array; true as soon as one class accepts the view, false for an empty
     * array or no match.
     */
    @Override
    public boolean matchesAnyClass(View view) {
        for (Class<?> cls : (Class<?>[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object runTask() {
        switch (this.kind) {
            case 18: {
                EventStore eventStore = ((DatabaseHolder) this.target).store;
                SQLiteDatabase db = eventStore.getDatabase();
                // The delete and the timestamp update share one transaction; if either throws,
                // setTransactionSuccessful is never reached and endTransaction in the finally
                // block rolls both back.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The upload time comes from the store's clock at the moment the statement is
                    // built.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                // Every recording the filter selects is handed to the handler with the same
                // arguments, 1 and false; an empty selection schedules nothing.
                PendingRequest pendingRequest = (PendingRequest) this.target;
                EventStore eventStore = pendingRequest.store;
                Filter filter = new Filter(29);
                for (Recording recording : eventStore.select(filter)) {
                    pendingRequest.handler.schedule(recording, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void analyzeLatestImage(ImageReaderProxy imageReaderProxy) {
        ImageAnalyzer imageAnalyzer = (ImageAnalyzer) this.target;
        try {
            // A null image means no new frame is ready, so nothing is queued.
            FrameImage image = imageReaderProxy.acquireLatestImage();
            if (image != null) {
                imageAnalyzer.queue.offer(image);
                return;
            }
        } catch (IllegalStateException e) {
            if (DebugLog.isErrorEnabled()) {
                Log.e("CXCP", "Failed to acquire latest image");
            }
        }
    }

    public void sendEvent(EventMessage event) {
        // Unwraps two levels: target is another CameraPigeonHandler, and its target is the
        // messenger the event goes out on.
        ChannelUtil.send(event, (BinaryMessenger) ((CameraPigeonHandler) this.target).target);
    }

    @Override
    public void handleEvent(long j, Consumer callback) {
        switch (this.kind) {
            // Kind 10 calls consume; every other kind calls consumeAll on the same recorder
            // outputs.
            case 10:
                EventDispatcher.consume(j, callback, ((Recorder) this.target).outputs);
                return;
            default:
                EventDispatcher.consumeAll(j, callback, ((Recorder) this.target).outputs);
                return;
        }
    }

    @Override
    public void handleCall(Object message, ResultListener reply2) {
        PigeonApi pigeonApi = (PigeonApi) this.target;
        // The message must be a list whose first element is a Long; reading and casting it happen
        // before the try, so a malformed message throws to the caller instead of producing an
        // error reply.
        Object obj = ((List) message).get(0);
        long l = (Long) obj;
        List b;
        try {
            ResultCallback resultCallback = new ResultCallback(pigeonApi);
            pigeonApi.registrar.manager.release(l, resultCallback);
            // A one-element list is the success shape, which reply reads as success because its
            // size is not above one.
            b = Lists.single(null);
        } catch (Throwable th) {
            // Errors are sent as three-element lists so the receiving side reads them as code,
            // message and details; for any other throwable the simple class name becomes the code
            // and the details carry the cause and stack trace.
            if (th instanceof PigeonError) {
                PigeonError pigeonError = (PigeonError) th;
                b = Lists.of(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
            } else {
                b = Lists.of(new String[]{th.getClass().getSimpleName(), th.toString(),
                        Strings.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
            }
        }
        reply2.reply(b);
    }

    @Override
    public void applyFlash() {
        ScreenFlashWrapper screenFlashWrapper = (ScreenFlashWrapper) this.target;
        // The null check and completePending run under the wrapper's lock; a missing listener is
        // only logged, and completePending is still called.
        synchronized (screenFlashWrapper.lock) {
            if (screenFlashWrapper.pendingListener == null) {
                DebugLog.warn("ScreenFlashWrapper", "apply: pendingListener is null!");
            }
            screenFlashWrapper.completePending();
        }
    }

    @Override
    public void onMethodCall(AnalysisRequest call, Dispatcher result) {
        switch (this.kind) {
            case 13:
                KeyStoreHelper keyStoreHelper = (KeyStoreHelper) this.target;
                SharedPreferences preferences = keyStoreHelper.preferences;
                try {
                    // The account is checked before the method name, so even an unrecognised
                    // method with a bad account ends in the error reply rather than
                    // notImplemented.
                    String account = (String) call.argument("account");
                    if (account == null) {
                        throw new IllegalStateException("Compte absent");
                    }
                    // Accepts exactly 64 lowercase hex characters; an uppercase or shorter value
                    // such as "abc" fails and falls into the catch below.
                    if (!Pattern.compile("[a-f0-9]{64}").matcher(account).matches()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    String method = (String) call.method;
                    if (method.equals("save")) {
                        String value = (String) call.argument("value");
                        if (value == null) {
                            throw new IllegalStateException("Acc\u00e8s absent");
                        }
                        if (value.length() > 20000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // No IV is passed, so the cipher generates one, which is read back with
                        // getIV and stored beside the ciphertext.
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        cipher.init(Cipher.ENCRYPT_MODE, KeyStoreHelper.getKey());
                        Charset charset = Charsets.DEFAULT;
                        byte[] bytes = value.getBytes(charset);
                        byte[] bs = cipher.doFinal(bytes);
                        // Both entries are keyed by account, for example "iv-" plus the 64-hex
                        // account, and NO_WRAP writes no line breaks.
                        // commit writes synchronously and returns false on failure, which is
                        // turned into an exception.
                        if (!preferences.edit().putString("iv-" + account, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).putString("ciphertext-" + account, Base64.encodeToString(bs, Base64.NO_WRAP)).commit()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        result.success(null);
                        return;
                    }
                    if (!method.equals("load")) {
                        result.notImplemented();
                        return;
                    }
                    // A missing ciphertext is reported as success with null, so a load for an
                    // account that never saved is not an error.
                    String string = preferences.getString("ciphertext-" + account, null);
                    if (string == null) {
                        result.success(null);
                        return;
                    }
                    byte[] decode = Base64.decode(preferences.getString("iv-" + account, ""), Base64.NO_WRAP);
                    Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding");
                    // Decrypts with a 128-bit GCM tag and the stored IV; a
                    // changed key, IV or ciphertext makes doFinal throw, which ends in the catch.
                    cipher2.init(Cipher.DECRYPT_MODE, KeyStoreHelper.getKey(), new GCMParameterSpec(128, decode));
                    byte[] decode2 = Base64.decode(string, Base64.NO_WRAP);
                    byte[] bs2 = cipher2.doFinal(decode2);
                    Charset charset2 = Charsets.DEFAULT;
                    result.success(new String(bs2, charset2));
                    return;
                } catch (Exception e) {
                    result.error("STUDIO_PAIR", "Appairage indisponible : r\u00e9importez l\u2019acc\u00e8s du PC", null);
                    return;
                }
            case 8:
                ImageDocumentScanner documentScanner = (ImageDocumentScanner) this.target;
                // Any method reads the document; the work runs off the main thread, which gets the
                // reply back through the Dispatcher wrapper.
                new Thread(new InferenceTask(call, documentScanner, new Dispatcher(result), 8)).start();
                return;
            case 6:
                ModelRunner modelRunner = (ModelRunner) this.target;
                String modelMethod = (String) call.method;
                // cancel answers at once: the worker may be busy with the load or run it stops.
                if (modelMethod.equals("cancel")) {
                    modelRunner.cancel();
                    result.success(null);
                    return;
                }
                if (!modelMethod.equals("load") && !modelMethod.equals("run") && !modelMethod.equals("status")) {
                    result.notImplemented();
                    return;
                }
                // The work runs on the runner's worker; each reply goes back on the main thread.
                modelRunner.worker.execute(new InferenceTask(call, modelRunner, result, 6));
                return;
            case 5:
                AnalyzerConfig analyzerConfig = (AnalyzerConfig) this.target;
                // settings is handled here only when one of the two flags is set; otherwise, even
                // for settings, the call goes to the executor like any other method.
                if (((String) call.method).equals("settings") && (analyzerConfig.settingsRequested || analyzerConfig.settingsRequired)) {
                    try {
                        ConcurrentHashMap concurrentHashMap = StagingInstallReceiver.pendingInstalls;
                        SettingsHelper.open(analyzerConfig.host);
                        result.success(null);
                        return;
                    } catch (Exception e2) {
                        result.error("SETTINGS", "Param\u00e8tres Android indisponibles.", null);
                        return;
                    }
                }
                analyzerConfig.executor.execute(new InferenceTask(call, analyzerConfig, result, 23));
                return;
            default:
                AnalyzerHolder analyzerHolder = (AnalyzerHolder) this.target;
                // Only analyze is accepted; every other method gets notImplemented before the busy
                // flag is touched.
                if (!((String) call.method).equals("analyze")) {
                    result.notImplemented();
                    return;
                } else if (!analyzerHolder.closed && analyzerHolder.busy.compareAndSet(false, true)) {
                    analyzerHolder.executor.execute(new InferenceTask(call, analyzerHolder, result, 28));
                    return;
                } else {
                    result.error("BUSY", "Analyse d\u00e9j\u00e0 en cours", null);
                    return;
                }
        }
    }

    @Override
    public void release(ArgumentHolder l) {
        switch (this.kind) {
            case 25:
                IntentHelper.send((Intent) this.target);
                return;
            case 26:
                ((CameraHolder) this.target).completer.set(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public Object describe(StreamState streamState) {
        CameraContext cameraCtx = (CameraContext) this.target;
        // Saves the stream state's hash in the tag bundle under the stream-update key, replacing
        // any earlier value for that key.
        int hash = streamState.hashCode();
        Object instanceManager = cameraCtx.configBuilder.tagBundle;
        Integer hashValue = hash;
        ((InstanceManager) instanceManager).tags.put("androidx.camera.video.VideoCapture.streamUpdate", hashValue);
        // The listener and the task share this flag.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        StreamListener streamListener = new StreamListener(atomicBoolean, streamState, cameraCtx);
        InferenceTask task = new InferenceTask(atomicBoolean, cameraCtx, streamListener, 27);
        TaskExecutor futureHandler = ExecutorFactory.directExecutor();
        Callback latencyOperation = streamState.future;
        // With no future on the stream state the task is never attached, but the listener is still
        // registered below.
        if (latencyOperation != null) {
            latencyOperation.addListener(task, futureHandler);
        }
        cameraCtx.configBuilder.addCallback(streamListener);
        // The tag is the key plus the hash in lowercase hex; a hashCode of 6699 gives
        // "androidx.camera.video.VideoCapture.streamUpdate[0x1a2b]".
        return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(streamState.hashCode()));
    }

    /**
     * General constructor: the caller pairs kind with a target of the type every branch for that
     * kind casts to.
     */
    public CameraPigeonHandler(Object o, int i) {
        this.kind = i;
        this.target = o;
    }
}
