package unnamed;

import android.media.MediaCodec;

import java.io.IOException;

/** Builds an asynchronous codec adapter from the two thread slots set on it. */
public final class AsyncAdapterBuilder {
    public ThreadBoundCallback callbackThread;
    public ThreadBoundCallback queueingThread;
    public boolean asyncMode;

    /** A decoder for the format's sample MIME type, in the builder's slots. */
    public CodecAdapter create(TrackFormat trackFormat) throws IOException {
        MediaCodec codec = MediaCodec.createDecoderByType(trackFormat.info.sampleMimeType);
        return new CodecAdapter(codec, callbackThread, queueingThread);
    }
}
