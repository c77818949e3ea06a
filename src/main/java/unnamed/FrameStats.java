package unnamed;

/** What an analysis learns about its clip: the duration in milliseconds (0 for a photo). */
public final class FrameStats {
    public long durationMs;
}
