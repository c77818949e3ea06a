/* Stand-in for ML Kit's pose detector options builder: the detector mode and its two model files. */
package unnamed;

public final class PoseOptionsBuilder {
    public final int variant;
    /** 1 for a stream of frames, 2 for single images. */
    public int mode = 1;
    String detectorModel;
    String landmarkModel;
    boolean fromAssets;

    public PoseOptionsBuilder(int variant) {
        this.variant = variant;
    }

    public PoseOptionsBuilder setModelPaths(String detectorModel, String landmarkModel, boolean fromAssets) {
        this.detectorModel = detectorModel;
        this.landmarkModel = landmarkModel;
        this.fromAssets = fromAssets;
        return this;
    }
}
