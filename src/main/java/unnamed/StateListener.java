package unnamed;

/** Attaches a stream state (a completer) and describes what it waits for. */
public interface StateListener {
    Object describe(StreamState streamState);
}
