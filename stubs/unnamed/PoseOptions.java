/* Stand-in for ML Kit's pose detector options, as the builder set them. */
package unnamed;

public final class PoseOptions {
    public final int variant;
    public final int mode;
    public final String detectorModel;
    public final String landmarkModel;
    public final boolean fromAssets;

    public PoseOptions(PoseOptionsBuilder builder) {
        this.variant = builder.variant;
        this.mode = builder.mode;
        this.detectorModel = builder.detectorModel;
        this.landmarkModel = builder.landmarkModel;
        this.fromAssets = builder.fromAssets;
    }
}
