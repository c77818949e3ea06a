/*
 * Stand-in for ML Kit's shared pose engine and its executor. No pose model can be had here, so
 * it finds no pose: every image gives an empty landmark list.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Detector {
    private static final Detector INSTANCE = new Detector();

    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "pose-detector");
        thread.setDaemon(true);
        return thread;
    });

    public static Detector instance() {
        return INSTANCE;
    }

    LandmarkList detect(ImageWrapper image, PoseOptions options) {
        return new LandmarkList(List.of());
    }
}
