package unnamed;

/** A unit of work run for its result. */
public interface TaskListener {
    Object runTask();
}
