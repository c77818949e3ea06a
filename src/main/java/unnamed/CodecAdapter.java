package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A media codec with the callback-thread and queueing-thread slots it runs on; both slots are null
 * for a synchronous adapter. An asynchronous codec reports to the adapter, which keeps what it
 * reported for the adapter's user.
 */
public final class CodecAdapter extends MediaCodec.Callback {
    public final MediaCodec codec;
    public final ThreadBoundCallback callbackThread;
    public final ThreadBoundCallback queueingThread;
    public final Queue<Integer> inputBuffers = new ConcurrentLinkedQueue<>();
    public final Queue<Integer> outputBuffers = new ConcurrentLinkedQueue<>();
    public volatile MediaFormat outputFormat;
    public volatile MediaCodec.CodecException error;

    public CodecAdapter(MediaCodec codec, ThreadBoundCallback callbackThread, ThreadBoundCallback queueingThread) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        inputBuffers.add(index);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        outputBuffers.add(index);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        error = e;
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        outputFormat = format;
    }
}
