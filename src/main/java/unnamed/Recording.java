package unnamed;

/** A recording with events in the store, by name. */
public final class Recording {
    public final String name;

    public Recording(String name) {
        this.name = name;
    }
}
