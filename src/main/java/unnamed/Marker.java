package unnamed;

/** A marker type of BaseProcessor; it has no members. */
public interface Marker {
}
