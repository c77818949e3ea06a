package unnamed;

/** Told when a screen flash has been applied. */
public interface StatusListener {
    void applyFlash();
}
