package unnamed;

import android.os.HandlerThread;

/** A thread slot of a codec adapter: slot 0 is the callback thread, slot 1 the queueing thread. */
public final class ThreadBoundCallback {
    public final int trackType;
    public final int slot;

    public ThreadBoundCallback(int trackType, int slot) {
        this.trackType = trackType;
        this.slot = slot;
    }

    /** A new thread for this slot, named after the slot and the track type. */
    public HandlerThread get() {
        return new HandlerThread((slot == 0 ? "MediaCodecAsyncAdapter:" : "MediaCodecQueueingThread:") + FlagRegistry.trackTypeName(trackType));
    }
}
