package unnamed;

import java.util.List;

/** Posted on the main thread: answers an analysis with its frames, the clip's duration and the time it took. */
public final class AnalysisResultTask implements Runnable {
    public final Dispatcher dispatcher;
    public final List frames;
    public final FrameStats frameStats;
    public final double elapsedMs;

    public AnalysisResultTask(Dispatcher dispatcher, List frames, FrameStats frameStats, double elapsedMs) {
        this.dispatcher = dispatcher;
        this.frames = frames;
        this.frameStats = frameStats;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public void run() {
        dispatcher.success(Maps.of(new Pair("frames", frames), new Pair("durationMs", frameStats.durationMs),
                new Pair("elapsedMs", elapsedMs)));
    }
}
