package unnamed;

/** Holds the completer of a camera's pending operation. */
public class CameraHolder {
    public final StreamState completer;

    public CameraHolder(StreamState completer) {
        this.completer = completer;
    }
}
