package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/** Wraps a camera capture callback; AnalysisTask kinds 0 and 1 forward capture events to it. */
public class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
