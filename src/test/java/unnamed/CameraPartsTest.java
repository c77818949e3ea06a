/*
 * Exercises CameraPigeonHandler, which wraps a target object plus a kind number and acts through
 * many callback interfaces; h builds one, and got collects whatever the callbacks report. Tests
 * cover reply decoding, call handling with its error lists, event sending, stream-update tagging
 * and completion, image analysis, screen flash, record-event lookup, release, update and class
 * matching, AnalysisTask kinds 0 to 2, and the main-thread executor.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.*;
import android.os.Looper;
import android.widget.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraPartsTest {
    List<Object> got = new ArrayList<>();

    static CameraPigeonHandler h(Object target, int kind) { return new CameraPigeonHandler(target, kind); }

    @Test public void reply() {
        // Records a failure's exception, else the plain value, so errors and results land in one
        // list.
        NewInstanceCallback cb = r -> got.add(r.value instanceof CallFailure ? ((CallFailure) r.value).exception : r.value);
        // A three-element list becomes a PigeonError with code "bad", an empty list UnitValue,
        // null a "channel-error"; kinds 3 and 9 name the types they expect in their text.
        h(cb, 0).reply(asList("bad", "m", null));
        h(cb, 1).reply(List.of());
        h(cb, 3).reply(null);
        h(cb, 9).reply("x");
        assertEquals(asList("bad", UnitValue.INSTANCE, "channel-error"), asList(((PigeonError) got.get(0)).code, got.get(1), ((PigeonError) got.get(2)).code));
        assertTrue(got.get(2).toString().contains("VideoRecordEventStart") && got.get(3).toString().contains("ZoomState"));
    }

    @Test public void handleCall() {
        var manager = new InstanceManager();
        manager.instances.put(7L, 7);
        // Id 7 is released from the manager and the reply is a one-element list holding null.
        h(new PigeonApi(new ApiRegistrar(manager)), 0).handleCall(List.of(7L), got::add);
        var ise = new IllegalStateException("boom");
        // A thrown PigeonError replies as code, message, details; any other exception as class
        // name, then a third entry starting "Cause: null, Stacktrace: ".
        for (var e : asList(new PigeonError("c", "m", "d"), ise)) {
            h(new PigeonApi(new ApiRegistrar(new InstanceManager() {
                public void release(long id, ResultCallback c) { throw e; }
            })), 0).handleCall(List.of(1L), got::add);
        }
        List<?> other = (List<?>) got.get(2);
        assertEquals(asList(asList((Object) null), asList("c", "m", "d"), "IllegalStateException", true),
                asList(got.get(0), got.get(1), other.get(0), manager.instances.isEmpty()));
        assertTrue(other.get(2).toString().startsWith("Cause: null, Stacktrace: " + ise));
    }

    @Test public void sendEvent() {
        var messenger = new BinaryMessenger();
        messenger.setHandler("ev", (call, result) -> got.add(call.arguments));
        // A handler around a handler around the messenger still delivers the event's argument 5 to
        // the "ev" handler.
        h(h(messenger, 0), 0).sendEvent(new EventMessage("ev", "onEvent", 5));
        assertEquals(List.of(5), got);
    }

    @Test public void describe() {
        var ctx = new CameraContext(new SessionConfigBuilder());
        var state = new StreamState(null);
        String key = "androidx.camera.video.VideoCapture.streamUpdate";
        // describe puts the state's hash into the tag bundle under the stream-update key and
        // returns the key with that hash in hex.
        assertEquals(String.format("%s[0x%x]", key, state.hashCode()), h(ctx, 0).describe(state));
        var bundle = (InstanceManager) ctx.configBuilder.tagBundle;
        assertEquals(state.hashCode(), bundle.tags.get(key));
        var other = new InstanceManager();
        other.tags.put(key, state.hashCode() + 1);
        // A bundle tagged hash+1 leaves the state pending; the bundle describe tagged completes it
        // and removes the listener.
        for (var tags : asList(other, bundle)) {
            assertFalse(state.isDone());
            for (var listener : new ArrayList<>(ctx.configBuilder.callbacks)) listener.onCaptureCompleted(tags);
        }
        assertTrue(state.isDone() && ctx.configBuilder.callbacks.isEmpty());
        // A state with a future hands its cancel task to the future's listener, so the test can
        // run it by hand.
        var cancelled = new StreamState((task, executor) -> got.add(task));
        h(ctx, 0).describe(cancelled);
        var listener = ctx.configBuilder.callbacks.get(0);
        ((Runnable) got.get(0)).run();
        // Running the cancel task marks the listener done and removes it, so a later matching
        // capture no longer completes the state.
        assertTrue(listener.done.get() && ctx.configBuilder.callbacks.isEmpty());
        listener.onCaptureCompleted(bundle);
        assertFalse(cancelled.isDone());
    }

    @Test public void analyzeLatestImage() {
        var analyzer = new ImageAnalyzer();
        var image = new FrameImage() { };
        // A null image is skipped, a real one queued, and a throwing supplier is caught and logged
        // once under "CXCP".
        h(analyzer, 0).analyzeLatestImage(() -> null);
        h(analyzer, 0).analyzeLatestImage(() -> image);
        h(analyzer, 0).analyzeLatestImage(() -> { throw new IllegalStateException(); });
        assertEquals(List.of(image), new ArrayList<>(analyzer.queue));
        assertEquals(1, ShadowLog.getLogsForTag("CXCP").size());
    }

    @Test public void applyFlash() {
        var wrapper = new ScreenFlashWrapper();
        wrapper.pendingListener = () -> got.add(1);
        // The first call applies and clears the pending listener; the second finds none and logs
        // under "ScreenFlashWrapper".
        h(wrapper, 0).applyFlash();
        h(wrapper, 0).applyFlash();
        assertEquals(List.of(1), got);
        assertEquals(1, ShadowLog.getLogsForTag("ScreenFlashWrapper").size());
    }

    @Test public void handleEvent() {
        var recorder = new Recorder();
        var a = new RecordEventData(0, 100, null, null);
        var b = new RecordEventData(100, 200, null, null);
        recorder.outputs.addAll(asList(a, b));
        // Times 50 and 150 each pick the output whose span, 0 to 100 or 100 to 200, covers them.
        h(recorder, 10).handleEvent(50, got::add);
        h(recorder, 11).handleEvent(150, got::add);
        assertEquals(asList(a, b), got);
    }

    @Test public void releaseSetUpdateMatchesAnyClass() {
        var app = RuntimeEnvironment.getApplication();
        var intent = new Intent("x");
        // Kind 25 broadcasts the intent, kind 26 completes the holder's completer, kind 0 cancels
        // the scheduled future, kind 3 stores the update.
        h(intent, 25).release(null);
        var completer = new StreamState(null);
        h(new CameraHolder(completer), 26).release(null);
        var future = new ScheduledThreadPoolExecutor(0).schedule(() -> { }, 1, TimeUnit.HOURS);
        h(future, 0).release(null);
        var holder = new UpdateHolder();
        h(holder, 3).setUpdate(new Update() { });
        assertTrue(completer.isDone() && future.isCancelled() && holder.update != null);
        assertSame(intent, shadowOf(app).getBroadcastIntents().get(0));
        // A class array matches a view that is an instance of any listed class; TextView matches
        // here.
        assertTrue(h(new Class<?>[]{Button.class, TextView.class}, 0).matchesAnyClass(new TextView(app)));
    }

    @Test public void analysisTaskKinds0To3() {
        var wrapper = new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult t) { got.add(0); }
            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure f) { got.add(1); }
        });
        // Kinds 0 and 1 forward a completed and a failed capture to the wrapped callback; kind 2
        // hands the frame to the callback through the executor.
        new AnalysisTask(wrapper, null, null, null, 0).run();
        new AnalysisTask(wrapper, null, null, null, 1).run();
        var frame = new Frame() { };
        var callback = new ResultCallback(null);
        new AnalysisTask(new CaptureSession(), frame, (Executor) Runnable::run, callback, 2).run();
        new Dispatcher(new Dispatcher(got::add)).error("E", "m", 1);
        // Results posted to the main looper only arrive once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(frame, callback.result);
        assertEquals(asList(0, 1, Map.of("error", "E", "message", "m", "details", 1)), got);
    }

    @Test public void mainThreadExecutor() {
        MainThreadExecutor.INSTANCE.execute(() -> got.add(0));
        // execute posts to the main looper, so nothing runs before the looper is idled.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), got);
    }
}
