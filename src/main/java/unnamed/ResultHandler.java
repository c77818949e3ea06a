package unnamed;

/** Schedules the upload of a recording's events: the attempt number, and whether to force it. */
public interface ResultHandler {
    void schedule(Recording recording, int attempt, boolean force);
}
