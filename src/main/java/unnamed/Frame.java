package unnamed;

/** A camera frame submitted to a capture session. */
public interface Frame {
}
