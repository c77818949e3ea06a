package unnamed;

import android.os.Handler;

/** The player's core: its messages go to the playback thread's handler until it is released. */
public final class PlayerCore {
    public final Handler playback;
    public boolean released;

    public PlayerCore(Handler playback) {
        this.playback = playback;
    }

    /** Posts a message to the playback thread: what is the message type, arg1 the track type, arg2 the value. */
    public void sendEvent(int trackType, int value, int messageType) {
        playback.obtainMessage(messageType, trackType, value).sendToTarget();
    }
}
