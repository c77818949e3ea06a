package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** The capture callback that waits for a stream update; done is shared with its cancel task. */
public class StreamListener {
    public final AtomicBoolean done;
    public final StreamState state;
    public final CameraContext context;

    public StreamListener(AtomicBoolean done, StreamState state, CameraContext context) {
        this.done = done;
        this.state = state;
        this.context = context;
    }
}
