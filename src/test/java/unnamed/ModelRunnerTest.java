/*
 * Robolectric tests that drive activity.modelRunner through the messenger on its dispatcher's
 * channel, with a fresh activity for each test. Replies are JSON strings checked by substring. The
 * registered model "gemm-4x2" must be loaded before run, load verifies its SHA-256 and caches the
 * session, and destroying the activity removes the handler and shuts the worker down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.archers_briennois.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ModelRunnerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String call(String method, Object... keysAndValues) throws Exception {
        Map<Object, Object> arguments = Maps.of();
        // Arguments come as key, value pairs; an odd count indexes past the end and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) arguments.put(keysAndValues[i], keysAndValues[i + 1]);
        return Console.call(activity.messenger, activity.modelRunner.dispatcher.name, method, arguments);
    }

    /**
     * Each float becomes four little-endian bytes, so floats(1, 2, 3, 4) is 16 bytes, the input
     * that gives values starting 30.5, 3 and shape [1,2].
     */
    private static byte[] floats(float... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float value : values) buffer.putFloat(value);
        return buffer.array();
    }

    private static void assertError(String code, String reply) {
        // The reply is the assertion message, so a failure shows the whole JSON.
        assertTrue(reply, reply.startsWith("{\"error\":\"" + code + "\""));
    }

    @Test
    public void loadChecksTheRegisteredModelAndCachesItsSession() throws Exception {
        String reply = call("load", "modelId", "gemm-4x2");
        assertTrue(reply, reply.contains("\"loaded\":true") && reply.contains("\"cached\":false")
                && reply.contains("\"sha256\":\"8fb69174c77db2e10ab59a9ca924e8edbc62ca59b1310f21e3bec8e1b478c693\""));
        // A second load of the same model reports cached true instead of rebuilding the session.
        assertTrue(call("load", "modelId", "gemm-4x2").contains("\"cached\":true"));
    }

    @Test
    public void runRepliesTheModelOutput() throws Exception {
        call("load", "modelId", "gemm-4x2");
        String reply = call("run", "modelId", "gemm-4x2", "data", floats(1, 2, 3, 4));
        assertTrue(reply, reply.contains("\"values\":[30.5,3") && reply.contains("\"shape\":[1,2]"));
    }

    @Test
    public void statusRepliesTheRuntime() throws Exception {
        String reply = call("status");
        assertTrue(reply, reply.contains("\"runtime\":\"ONNX Runtime\"") && reply.contains("\"loaded\":false"));
    }

    @Test
    public void cancelStopsLaterWorkAndCloseReleasesTheSession() throws Exception {
        call("load", "modelId", "gemm-4x2");
        assertEquals("{\"result\":null}", call("cancel"));
        // Cancel fails only the next run with INFERENCE_FAILED. The run after succeeds, so cancel
        // leaves the loaded session in place.
        assertError("INFERENCE_FAILED", call("run", "modelId", "gemm-4x2", "data", floats(1, 2, 3, 4)));
        assertTrue(call("run", "modelId", "gemm-4x2", "data", floats(1, 2, 3, 4)).contains("\"values\":[30.5,3"));
        ModelRunner runner = activity.modelRunner;
        controller.pause().stop().destroy();
        assertError("NO_HANDLER", call("status"));
        // After destroy the channel answers NO_HANDLER, the worker ends within five seconds and
        // the session field is cleared.
        assertTrue(runner.worker.awaitTermination(5, TimeUnit.SECONDS));
        assertNull(runner.session);
    }

    @Test
    public void failuresReachTheCallerWithTheirCode() throws Exception {
        PlayerHolder.instance().loader = new AssetLookup() {
            @Override
            public String lookupKey(String asset) {
                // Any .onnx asset is served with the registry file's bytes, so the digest check
                // fails with MODEL_INTEGRITY.
                return super.lookupKey(asset.endsWith(".onnx") ? "assets/ai/registry.json" : asset);
            }
        };
        try {
            assertError("MODEL_INTEGRITY", call("load", "modelId", "gemm-4x2"));
        } finally {
            // The loader on PlayerHolder.instance() outlives this test, so it is restored in
            // finally.
            PlayerHolder.instance().loader = new AssetLookup();
        }
        // Errors run in this order: unknown id, run before load, run naming another id, three
        // floats instead of four, and a NaN value. status then reports the last code.
        assertError("MODEL_UNKNOWN", call("load", "modelId", "other"));
        assertError("MODEL_NOT_LOADED", call("run", "modelId", "gemm-4x2", "data", floats(1, 2, 3, 4)));
        call("load", "modelId", "gemm-4x2");
        assertError("MODEL_MISMATCH", call("run", "modelId", "other", "data", floats(1, 2, 3, 4)));
        assertError("TENSOR_SHAPE", call("run", "modelId", "gemm-4x2", "data", floats(1, 2, 3)));
        assertError("TENSOR_VALUE", call("run", "modelId", "gemm-4x2", "data", floats(1, Float.NaN, 3, 4)));
        assertTrue(call("status").contains("\"lastError\":\"TENSOR_VALUE\""));
    }
}
