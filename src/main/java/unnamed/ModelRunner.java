/*
 * Loads a float32 ONNX model named in a JSON registry among the app assets, checks its byte count,
 * SHA-256 and tensor signature, and keeps one CPU session plus its registry entry for later
 * inference. Requests arrive through a message channel whose handler is installed in the
 * constructor. load must succeed before run, which checks raw little-endian float bytes against
 * the registered input shape, runs the session and returns values, shape and timing as a map.
 * cancel raises a shared flag and, under lock, terminates the RunOptions of any run in progress;
 * close detaches the handler, cancels and shuts both executors down. Each rejection goes through
 * fail as an InferenceException carrying a code and a message.
 */
package unnamed;

import ai.onnxruntime.OnnxJavaType;
import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtLoggingLevel;
import ai.onnxruntime.OrtSession;
import ai.onnxruntime.TensorInfo;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.example.archers_briennois.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/** Pont ONNX Runtime local : limites de taille, contrôle d'intégrité et cache de session. */
public final class ModelRunner implements AutoCloseable {
    public final AssetManager assets;
    public final MessageChannel dispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    public final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Only ever set to true here; once cancel has run, each later load fails with CANCELLED after
     * validating, and each later run starts with terminate already requested.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Guards runOptions so that cancel never calls setTerminate on options that run has already
     * closed.
     */
    public final Object lock = new Object();

    /**
     * Volatile flag that makes close act only once.
     */
    public volatile boolean closed;
    /**
     * Replaced only after a newly created session passes every check in load, and the previous
     * session is closed at that point.
     */
    public OrtSession session;
    public JSONObject modelInfo;
    /**
     * RunOptions of the run in progress, or null between runs; read and written only under lock.
     */
    public OrtSession.RunOptions runOptions;
    public String lastError;

    public ModelRunner(MainActivity activity, BinaryMessenger messenger) {
        this.assets = activity.getApplicationContext().getAssets();
        this.dispatcher = new MessageChannel(
                messenger,
                "archers_briennois/local_inference",
                1
        );
        dispatcher.setHandler(new CameraPigeonHandler(this, 6));
    }

    public final Map<String, Object> load(String modelId) throws Exception {
        // Start of the timer reported as loadMs; a cached return does not report it.
        long start = SystemClock.elapsedRealtimeNanos();
        // The registry itself is capped at 65,536 bytes.
        byte[] manifestBytes = readAsset(65536, "assets/ai/registry.json");
        JSONObject manifest = new JSONObject(new String(manifestBytes, Charsets.DEFAULT));
        if (manifest.getInt("schema") != 1) fail(
                "MODEL_SCHEMA",
                "Registre incompatible"
        );
        JSONArray models = manifest.getJSONArray("models");
        int length = models.length();
        IntSpan indices = length <= Integer.MIN_VALUE
                ? IntSpan.EMPTY
                : new IntSpan(0, length - 1, 1);
        List<JSONObject> candidates = new ArrayList<>(Iterables.sizeOrDefault(indices, 10));
        // Parcours de l'intervalle d'indices en avançant l'itérateur à la main.
        IntSpanIterator iterator = (IntSpanIterator) indices.iterator();
        // Each step records the index, then either clears hasNext once the last index is reached
        // or advances next by step; with three models it visits 0, 1, 2 and stops.
        while (iterator.hasNext) {
            int index = iterator.next;
            if (index == iterator.last) {
                iterator.hasNext = false;
            } else {
                iterator.next = iterator.step + index;
            }
            candidates.add(models.getJSONObject(index));
        }
        JSONObject found = null;
        for (JSONObject item : candidates) {
            // The first entry whose identifier field equals modelId is used, so later duplicates
            // are never reached.
            if (Equality.areEqual(item.getString(""), modelId)) {
                found = item;
                break;
            }
        }
        if (found == null) fail(
                "MODEL_UNKNOWN",
                "Modèle non enregistré"
        );
        // Cache hit: the same model is already loaded, so its status is returned flagged as cached
        // and the asset is neither read nor hashed again.
        if (Equality.areEqual(
                modelInfo != null ? modelInfo.getString("") : null,
                modelId
        ) && session != null) {
            Map<String, Object> status = getStatus();
            if (status.isEmpty()) {
                return Collections.singletonMap("cached", true);
            }
            Map<String, Object> cachedStatus = new LinkedHashMap<>(status);
            cachedStatus.put("cached", true);
            return cachedStatus;
        }
        // The model file is capped at 67,108,864 bytes (64 MiB) while it is read, before any
        // hashing.
        byte[] model = readAsset(67_108_864, found.getString("asset"));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        String hash = HexEncoder.joinToString(digest.digest(model), "", new ByteFormatter(9), 30);
        // Both the exact byte count and the digest string must match the registry entry; a
        // mismatch in either rejects the model.
        if (model.length != found.getInt("bytes")
                || !hash.equals(found.getString("sha256"))) {
            fail("MODEL_INTEGRITY", "Empreinte incorrecte");
        }
        if (!Equality.areEqual(found.getString("dtype"), "float32")) fail(
                "MODEL_SCHEMA",
                "Type non pris en charge"
        );
        OrtEnvironment environment = OrtEnvironment.getEnvironment();
        environment.setTelemetry(false);
        OrtSession created;
        // One intra-op and one inter-op thread with sequential execution; the options object is
        // closed once the session has been created.
        try (OrtSession.SessionOptions options = new OrtSession.SessionOptions()) {
            options.setIntraOpNumThreads(1);
            options.setInterOpNumThreads(1);
            options.setExecutionMode(OrtSession.SessionOptions.ExecutionMode.SEQUENTIAL);
            options.setSessionLogLevel(OrtLoggingLevel.ORT_LOGGING_LEVEL_ERROR);
            options.addCPU(true);
            created = environment.createSession(model, options);
        }
        // Any failure from here on, cancellation included, closes the new session and rethrows,
        // leaving the previously loaded session and modelInfo untouched.
        try {
            // Null when the registered input name is absent or does not describe a tensor; the
            // output lookup below follows the same rule.
            TensorInfo input = created.getInputInfo().get(found.getString("inputName")) != null
                    && created.getInputInfo().get(found.getString("inputName")).getInfo()
                    instanceof TensorInfo
                    ? (TensorInfo) created.getInputInfo().get(found.getString("inputName"))
                    .getInfo()
                    : null;
            TensorInfo output = created.getOutputInfo().get(found.getString("outputName")) != null
                    && created.getOutputInfo().get(found.getString("outputName")).getInfo()
                    instanceof TensorInfo
                    ? (TensorInfo) created.getOutputInfo().get(found.getString("outputName"))
                    .getInfo()
                    : null;
            // The model needs exactly one input and one output, both FLOAT, with shapes identical
            // to the registry's. The type checks run before getShape, so a missing tensor fails on
            // type instead of dereferencing null. A registry shape with a 0 or -1 dimension fails
            // inside readShape with TENSOR_SHAPE.
            if (created.getInputInfo().size() != 1 || created.getOutputInfo().size() != 1
                    || !Objects.equals(
                    input != null ? input.type : null,
                    OnnxJavaType.FLOAT
            )
                    || !Objects.equals(
                    output != null ? output.type : null,
                    OnnxJavaType.FLOAT
            )
                    || !Arrays.equals(input.getShape(), readShape(found, "inputShape"))
                    || !Arrays.equals(output.getShape(), readShape(found, "outputShape"))) {
                fail("MODEL_SCHEMA", "Signature de tenseurs incompatible");
            }
            // Checked after validation, so a cancel issued during loading discards the fresh
            // session instead of installing it.
            if (cancelled.get()) fail("CANCELLED", "Chargement annulé");
        } catch (Throwable exception) {
            created.close();
            throw exception;
        }
        // The old session is closed only now, after its replacement has passed every check.
        if (session != null) session.close();
        session = created;
        modelInfo = found;
        // loadMs turns nanoseconds into fractional milliseconds, e.g. 12,500,000 ns gives 12.5.
        return Maps.plus(
                getStatus(),
                Maps.of(
                        new Pair("cached", false),
                        new Pair(
                                "loadMs",
                                (SystemClock.elapsedRealtimeNanos() - start) / 1_000_000.0
                        )
                )
        );
    }

    public final Map<String, Object> run(AnalysisRequest request) throws Exception {
        OrtSession current = session;
        if (current == null) fail(
                "MODEL_NOT_LOADED",
                "Modèle non chargé"
        );
        JSONObject model = modelInfo;
        // The request must name the model currently loaded; any other id is rejected.
        if (!Equality.areEqual(request.argument("modelId"), model.getString(""))) fail(
                "MODEL_MISMATCH",
                "Mauvais modèle"
        );
        byte[] payload = (byte[]) request.argument("data");
        if (payload == null) fail(
                "TENSOR_TYPE",
                "Float32 requis"
        );
        long[] shape = readShape(model, "inputShape");
        // Four bytes per element: input shape [1, 3, 224, 224] has 150,528 elements, so exactly
        // 602,112 bytes are accepted.
        if (payload.length != elementCount(shape) * Float.BYTES) fail(
                "TENSOR_SHAPE",
                "Taille incorrecte"
        );
        // The payload is copied into a direct little-endian buffer and rewound, because put leaves
        // the position at the end and the float view would otherwise start there and be empty.
        ByteBuffer bytes = ByteBuffer.allocateDirect(payload.length)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(payload);
        ((Buffer) bytes).rewind();
        FloatBuffer input = bytes.asFloatBuffer();
        // A single NaN or infinity in the input rejects the request before the session runs.
        for (int i = 0; i < input.limit(); i++) {
            if (!Float.isFinite(input.get(i))) fail(
                    "TENSOR_VALUE",
                    "Valeur non finie"
            );
        }
        long inferenceStart = SystemClock.elapsedRealtimeNanos();
        OrtSession.RunOptions options = new OrtSession.RunOptions();
        // Options are published under lock before the run starts; if cancel fired earlier,
        // terminate is set here because cancel found no options to stop.
        synchronized (lock) {
            runOptions = options;
            if (cancelled.get()) options.setTerminate(true);
        }
        try (OnnxTensor tensor = OnnxTensor.createTensor(
                OrtEnvironment.getEnvironment(),
                input,
                shape
        );
             OrtSession.Result result = current.run(
                     Collections.singletonMap(model.getString("inputName"), tensor),
                     options
             )) {
            FloatBuffer buffer = ((OnnxTensor) result.get(model.getString("outputName")).get())
                    .getFloatBuffer();
            // The element count comes from the registry output shape, which load verified to equal
            // the model's output shape.
            int count = elementCount(readShape(model, "outputShape"));
            float[] values = new float[count];
            buffer.get(values);
            for (float value : values) {
                if (!Float.isFinite(value)) fail(
                        "OUTPUT_INVALID",
                        "Sortie non finie"
                );
            }
            List<Object> valueList = new ArrayList<>(count);
            for (float value : values) valueList.add((double) value);
            long[] outputShape = readShape(model, "outputShape");
            List shapeValues;
            // Rank 1 becomes a single-element list, and higher ranks copy each dimension in order.
            if (outputShape.length == 0) {
                shapeValues = EmptyListValue.INSTANCE;
            } else if (outputShape.length == 1) {
                shapeValues = Lists.of(outputShape[0]);
            } else {
                shapeValues = new ArrayList<>(outputShape.length);
                for (long dimension : outputShape) shapeValues.add(dimension);
            }
            return Maps.of(
                    new Pair("values", valueList),
                    new Pair("shape", shapeValues),
                    new Pair(
                            "inferenceMs",
                            (SystemClock.elapsedRealtimeNanos() - inferenceStart) / 1_000_000.0
                    ),
                    new Pair("modelId", model.getString("")),
                    new Pair("backend", "CPUExecutionProvider")
            );
        } finally {
            // Clearing and closing under the same lock as cancel means cancel never touches closed
            // options.
            synchronized (lock) {
                runOptions = null;
                options.close();
            }
        }
    }

    public final void cancel() {
        // The flag is set first, so a run that has not yet published its options still sees it
        // when it does.
        cancelled.set(true);
        try {
            // Stops only the run whose options are currently published; any failure from
            // setTerminate is swallowed.
            synchronized (lock) {
                if (runOptions != null) runOptions.setTerminate(true);
            }
        } catch (Exception ignored) {
            // Une exécution neuve reprend le signal au prochain run.
        }
    }

    @Override
    public final void close() {
        if (closed) return;
        closed = true;
        // The handler is removed first so the channel delivers no new calls, then any run in
        // progress is cancelled.
        dispatcher.setHandler(null);
        cancel();
        // The task is queued before shutdown, so the worker still runs it after anything already
        // queued, while the scheduler is stopped at once.
        worker.execute(new IndexedTask(this, 3));
        worker.shutdown();
        scheduler.shutdownNow();
    }

    public final byte[] readAsset(int maxBytes, String requestedKey) throws Exception {
        // The requested path is mapped through the loader's lookupKey before it is opened.
        String key = ((AssetLookup) PlayerHolder.instance().loader).lookupKey(requestedKey);
        try (InputStream input = assets.open(key);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KiB chunks and fails as soon as the running total would pass maxBytes:
            // with maxBytes 65,536, 60,000 bytes held and 8,192 more read, 68,192 exceeds it. A
            // file of exactly maxBytes is accepted.
            while ((read = input.read(buffer)) >= 0) {
                if (output.size() + read > maxBytes) fail(
                        "MODEL_TOO_LARGE",
                        "Limite de taille"
                );
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (InferenceException exception) {
            throw exception;
        } catch (IOException exception) {
            // Any IOException, from a missing asset or a failed read, becomes MODEL_MISSING; fail
            // always throws, and the return is there only because Java cannot tell that.
            fail("MODEL_MISSING", "Asset absent");
            return null;
        }
    }

    public static long[] readShape(JSONObject model, String key) throws Exception {
        JSONArray array = model.getJSONArray(key);
        // Rank must be 1 to 8 inclusive.
        if (array.length() < 1 || array.length() >= 9) fail(
                "MODEL_SCHEMA",
                "Rang invalide"
        );
        long[] shape = new long[array.length()];
        for (int index = 0; index < shape.length; index++) {
            shape[index] = array.getLong(index);
        }
        // Called only to validate the dimensions; the count is discarded.
        elementCount(shape);
        return shape;
    }

    public static int elementCount(long[] shape) throws Exception {
        long count = 1;
        for (long dimension : shape) {
            if (dimension < 1 || dimension >= 4_194_305) fail(
                    "TENSOR_SHAPE",
                    "Dimension invalide"
            );
            count *= dimension;
            // The product is checked after every multiplication, so the long stays far from
            // overflow and the int cast below is exact; e.g. [2, 2048, 2048] reaches 8,388,608 on
            // its last dimension and fails.
            if (count > 4_194_304) fail(
                    "TENSOR_SHAPE",
                    "Tenseur trop grand"
            );
        }
        return (int) count;
    }

    /**
     * Always throws, so code after a failed check never runs.
     */
    public static void fail(String code, String message) throws Exception {
        throw new InferenceException(code, message);
    }

    /**
     * Builds a new snapshot on each call; model fields are null until a model is loaded, and the
     * opt accessors give defaults instead of throwing when a registry key is missing.
     */
    public final Map<String, Object> getStatus() {
        return Maps.of(
                new Pair("runtime", "ONNX Runtime"),
                new Pair("runtimeVersion", OrtEnvironment.getEnvironment().getVersion()),
                new Pair("backend", "CPUExecutionProvider"),
                new Pair("platform", "android"),
                new Pair("deviceAbis", HexEncoder.toList(Build.SUPPORTED_ABIS)),
                new Pair("", android.os.Process.is64Bit()),
                new Pair("osArch", System.getProperty("os.arch")),
                new Pair("apiLevel", Build.VERSION.SDK_INT),
                new Pair("loaded", session != null),
                new Pair("modelId", modelInfo != null ? modelInfo.optString("") : null),
                new Pair(
                        "modelVersion",
                        modelInfo != null ? modelInfo.optString("version") : null
                ),
                new Pair("sha256", modelInfo != null ? modelInfo.optString("sha256") : null),
                new Pair(
                        "modelBytes",
                        modelInfo != null ? modelInfo.optInt("bytes") : null
                ),
                new Pair("lastError", lastError),
                new Pair("nativeHeapBytes", Debug.getNativeHeapAllocatedSize())
        );
    }
}
