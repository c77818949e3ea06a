/*
 * Drives the "analyze" method of the "analysis" channel through a live activity's messenger under
 * Robolectric, with native graphics and RetrieverShadow standing in for the media retriever. Each
 * test makes its own media: a PNG photo or an H.264 MP4 clip encoded by jcodec. The JSON reply is
 * checked for frame times and aspect ratios, total duration, the failure on too-short clips, the
 * BUSY answer while a call is running, and the reply to a method the channel lacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.example.archers_briennois.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetrieverShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisTest {
    private BinaryMessenger messenger;

    @Before
    public void start() {
        // setup() runs the activity through its lifecycle so its messenger exists before any call;
        // JUnit builds a fresh activity for each test.
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().messenger;
    }

    private static Map args(String path, String mode) {
        return Maps.of(new Pair("path", path), new Pair("mode", mode));
    }

    private JSONObject analyze(String path, String mode) throws Exception {
        // The reply comes back as JSON text and is parsed so tests can read result or error
        // fields.
        return new JSONObject(Console.call(messenger, "analysis", "analyze", args(path, mode)));
    }

    private static String photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 20 bitmap, so the expected aspect is 40/20 = 2.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** An H.264 MP4 of the given number of frames at 10 a second, written by jcodec. */
    private static String video(int frames) throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        // Every frame is 128 by 96, giving aspect 4/3, and at 10 frames a second frame i falls at
        // i/10 seconds.
        for (int i = 0; i < frames; i++) encoder.encodeNativeFrame(Picture.create(128, 96, ColorSpace.RGB));
        encoder.finish();
        return file.getPath();
    }

    @Test
    public void photoIsOneFrameAtTimeZero() throws Exception {
        JSONObject result = analyze(photo(), "quality").getJSONObject("result");
        assertEquals("[{\"time\":0,\"aspect\":2,\"points\":[]}]", result.getJSONArray("frames").toString());
        assertEquals(0, result.getLong("durationMs"));
    }

    @Test
    public void videoGivesAFrameEvery100Ms() throws Exception {
        // 20 frames at 10 a second give times 0.0 to 1.9 and a duration of 20 × 100 = 2000 ms.
        JSONObject result = analyze(video(20), "fast").getJSONObject("result");
        JSONArray frames = result.getJSONArray("frames");
        assertEquals(20, frames.length());
        for (int i = 0; i < 20; i++) {
            assertEquals(i / 10.0, frames.getJSONObject(i).getDouble("time"), 1e-9);
            assertEquals(4 / 3.0, frames.getJSONObject(i).getDouble("aspect"), 1e-9);
        }
        assertEquals(2000, result.getLong("durationMs"));
    }

    @Test
    public void clipUnderOneSecondFailsAndFreesTheChannel() throws Exception {
        // 5 frames last 500 ms, under one second; asking twice shows a failed call does not leave
        // the channel stuck in its busy state.
        String clip = video(5);
        for (int i = 0; i < 2; i++) {
            assertEquals("ANALYSIS_FAILED", analyze(clip, "fast").getString("error"));
        }
    }

    @Test
    public void busyUntilTheReplyAndOtherMethods() throws Exception {
        AtomicReference<Map<String, Object>> first = new AtomicReference<>();
        // Sent without waiting; first holds the reply once it arrives, so this call is still in
        // flight for the next two lines.
        messenger.send("analysis", "analyze", args(photo(), "quality"), first::set);
        assertEquals("BUSY", analyze(photo(), "quality").getString("error"));
        assertEquals("{\"notImplemented\":true}", Console.call(messenger, "analysis", "cancel", null));
        // Idles and sleeps until the first call replies, after which a new analyze must succeed
        // again.
        while (first.get() == null) {
            Console.idle(Duration.ZERO);
            Thread.sleep(10);
        }
        assertEquals(1, analyze(photo(), "quality").getJSONObject("result").getJSONArray("frames").length());
    }
}
