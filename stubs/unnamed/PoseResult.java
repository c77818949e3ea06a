/* Stand-in for ML Kit's Pose: the landmarks found in one image. */
package unnamed;

public final class PoseResult {
    public final LandmarkList landmarks;

    public PoseResult(LandmarkList landmarks) {
        this.landmarks = landmarks;
    }
}
