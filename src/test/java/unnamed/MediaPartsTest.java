/*
 * Robolectric tests that each build one media or data piece directly and check its visible effect.
 * They cover codec adapters at new and old SDK levels, codec capability lookup, sample spec
 * equality, a duration policy, callback forwarding, recorded event tracks and event store tasks.
 * Only Build.VERSION.SDK_INT is shared, and codecAdapter changes it and puts it back.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.*;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaPartsTest {

    @Test
    public void codecAdapter() throws Exception {
        TrackFormat format = new TrackFormat(new StreamFormat("audio/mp4a-latm"));
        CodecAdapter async = new ImageDocumentScanner(null, 0).createCodecAdapter(format);
        // An audio MIME type yields track type 1 and slot 1, and the log line checked at 142 names
        // the track "audio".
        assertEquals(1, async.queueingThread.trackType);
        assertEquals(1, async.queueingThread.slot);
        async.codec.configure(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), null, null, 0);
        async.codec.start();
        // The main looper stays paused: what the adapter holds came on the callback thread.
        for (int i = 0; i < 500 && (async.outputFormat == null || async.inputBuffers.isEmpty()); i++) Thread.sleep(10);
        assertEquals("audio/mp4a-latm", async.outputFormat.getString(MediaFormat.KEY_MIME));
        assertFalse(async.inputBuffers.isEmpty());
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("MediaCodecAsyncAdapter:audio")));
        assertEquals("Creating an asynchronous MediaCodec adapter for track type audio",
                ShadowLog.getLogsForTag("DMCodecAdapterFactory").get(0).msg);
        // At SDK 30 the factory builds the legacy adapter, which has no callback thread and sets
        // no MediaCodec callback.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            CodecAdapter legacy = new ImageDocumentScanner(null, 0).createCodecAdapter(format);
            assertNull(legacy.callbackThread);
            assertNull(ReflectionHelpers.getField(legacy.codec, "mCallback"));
        } finally {
            // The finally block resets SDK_INT so later tests do not run at 30.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /**
     * These members are empty because the test only needs the (MediaCodecInfo, mime) constructor,
     * which looks up the capabilities into store.
     */
    static TaggedObjectFactory caps(MediaCodecInfo info, String mime) {
        return new TaggedObjectFactory(info, mime) {
            public void collect(ArrayList<Object> a) {}
            public String getName() { return null; }
            public Object createEmpty() { return null; }
            public Object create(Object k) { return null; }
            public void configure(ConfigBuilder b) {}
        };
    }

    @Test
    public void codecCapabilities() {
        MediaCodecInfo info = MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)).build()).build();
        Object store = caps(info, "audio/mp4a-latm").store;
        assertEquals("audio/mp4a-latm", ((MediaCodecInfo.CodecCapabilities) store).getMimeType());
        // A MIME type the codec info lacks throws from the constructor instead of leaving store
        // null.
        CodecException e = assertThrows(CodecException.class, () -> caps(info, "video/avc"));
        assertEquals("Unable to get CodecCapabilities for mime: video/avc", e.getMessage());
    }

    @Test
    public void sampleSpec() {
        SpecBuilder builder = new SpecBuilder();
        builder.startUs = 1;
        builder.scaleX = 0.5f;
        SampleSpec spec = builder.build();
        // toBuilder then build round-trips to an equal spec with the same hash.
        SampleSpec copy = spec.toBuilder().build();
        assertEquals(spec, copy);
        assertEquals(spec.hashCode(), copy.hashCode());
        builder.scaleY = 2f;
        // Changing the builder after build leaves the first spec unchanged, so build copies the
        // builder's values at that moment.
        assertNotEquals(spec, builder.build());
    }

    @Test
    public void durationPolicy() {
        DurationPolicy policy = new DurationPolicy(500);
        // With a 500 ms policy, a state built with 1 gives PRIMARY and one built with 2 gives
        // SECONDARY.
        assertEquals(Verdict.PRIMARY, policy.decide(new RequestState(1)));
        assertEquals(Verdict.SECONDARY, policy.decide(new RequestState(2)));
        assertEquals(500, policy.getDurationMillis());
    }

    @Test
    public void resultDispatcher() {
        RequestModel model = new RequestModel();
        RequestSource source = new RequestSource();
        IOException error = new IOException();
        List<Object> got = new ArrayList<>();
        new ResultDispatcher(new RequestKey(3, "p"), model, source, error, true)
                .accept((ResultSink) (i, id, m, s, e, f) -> got.addAll(List.of(i, id, m, s, e, f)));
        assertEquals(List.of(3, "p", model, source, error, true), got);
    }

    @Test
    public void intCallback() {
        List<String> got = new ArrayList<>();
        PlayerCore core = new PlayerCore(new Handler(Looper.getMainLooper(), m -> got.add(m.arg1 + "," + m.arg2 + "," + m.what)));
        PlayerHolder holder = new PlayerHolder();
        holder.delegate = core;
        IntCallbackAdapter adapter = new IntCallbackAdapter(holder);
        // accept(7) posts one message with arg1 1, arg2 7 and what 19. Once core.released is set,
        // accept(8) posts nothing. idle delivers the posted message to the recording handler.
        adapter.accept(7);
        core.released = true;
        adapter.accept(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1,7,19"), got);
    }

    @Test
    public void recordedEvents() throws IOException {
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        RecordingState state = new RecordingState(track);
        state.outputStartTime = 1000;
        CameraPigeonHandler handler = new CameraPigeonHandler(state, 14);
        // Of the two events, only the second (second argument equal to outputStartTime) begins the
        // track. The track opens with 20 as a long, then an int counting every byte after those 12
        // header bytes, yet both events land in samples.
        handler.accept(new RecordEventData(10, 900, "a", new ItemList()));
        handler.accept(new RecordEventData(20, 1000, "b", new ItemList()));
        assertEquals(2, state.samples.size());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(track.toByteArray()));
        assertEquals(20, in.readLong());
        assertEquals(track.size() - 12, in.readInt());
        List<RecordEventData> heard = new ArrayList<>();
        RecordEventData event = new RecordEventData(0, 0, null, null);
        // Built with an EventListener and 0, the handler passes the event object through
        // unchanged.
        new CameraPigeonHandler((EventListener) heard::add, 0).accept(event);
        assertEquals(List.of(event), heard);
    }

    @Test
    public void eventStoreTasks() {
        long[] now = {5};
        // The clock reads now[0], so the test can move time after construction. It is set to 1234
        // before the task, and that value lands in last_metrics_upload_ms.
        EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null, () -> now[0]);
        SQLiteDatabase db = store.getDatabase();
        now[0] = 1234;
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 2)");
        // Duplicate rows for "x" yield a single scheduled entry, as the expected list at 252
        // shows.
        db.execSQL("INSERT INTO events VALUES ('x'), ('x'), ('y')");
        new CameraPigeonHandler(new DatabaseHolder(store), 18).runTask();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(1234, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        List<String> scheduled = new ArrayList<>();
        new CameraPigeonHandler(new PendingRequest(store, (r, a, f) -> scheduled.add(r.name + a + f)), 0).runTask();
        assertEquals(List.of("x1false", "y1false"), scheduled);
    }
}
