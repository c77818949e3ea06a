/* Stand-in for ML Kit's PoseLandmark: its type, its position in the image's pixels and how likely it is in frame. */
package unnamed;

import android.graphics.PointF;

public final class LandmarkPoint {
    public final int type;
    public final PointF position;
    public final float confidence;

    public LandmarkPoint(int type, PointF position, float confidence) {
        this.type = type;
        this.position = position;
        this.confidence = confidence;
    }
}
