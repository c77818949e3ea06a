package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;

/** Builds an asynchronous codec adapter from the two thread slots set on it. */
public final class AsyncAdapterBuilder {
    public ThreadBoundCallback callbackThread;
    public ThreadBoundCallback queueingThread;
    public boolean asyncMode;

    /**
     * A decoder for the format's sample MIME type, in the builder's slots. In asynchronous mode the
     * callback thread is started and the codec reports to the adapter on it.
     */
    public CodecAdapter create(TrackFormat trackFormat) throws IOException {
        MediaCodec codec = MediaCodec.createDecoderByType(trackFormat.info.sampleMimeType);
        CodecAdapter adapter = new CodecAdapter(codec, callbackThread, queueingThread);
        if (asyncMode) {
            HandlerThread thread = callbackThread.get();
            thread.start();
            codec.setCallback(adapter, new Handler(thread.getLooper()));
        }
        return adapter;
    }
}
