package unnamed;

import android.media.MediaCodec;

/**
 * A media codec with the callback-thread and queueing-thread slots it runs on; both slots are null
 * for a synchronous adapter.
 */
public final class CodecAdapter {
    public final MediaCodec codec;
    public final ThreadBoundCallback callbackThread;
    public final ThreadBoundCallback queueingThread;

    public CodecAdapter(MediaCodec codec, ThreadBoundCallback callbackThread, ThreadBoundCallback queueingThread) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
    }
}
