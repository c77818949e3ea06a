package unnamed;

/** Something that holds a slot until it is released. */
public interface Releasable {
    void releaseSlot();
}
