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

    /**
     * A completed capture with its tag bundle: the one tagged with the state's hash under the
     * stream-update key completes the update and takes this listener off the builder.
     */
    public void onCaptureCompleted(InstanceManager tagBundle) {
        if (done.get()) return;
        Object tag = tagBundle.tags.get("androidx.camera.video.VideoCapture.streamUpdate");
        if (tag != null && tag.equals(state.hashCode())) {
            state.set(null);
            done.set(true);
            context.configBuilder.removeCallback(this);
        }
    }
}
