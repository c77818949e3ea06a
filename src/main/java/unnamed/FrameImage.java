package unnamed;

/** An image acquired from an image reader. */
public interface FrameImage {
}
