package unnamed;

/** An update stored on an UpdateHolder. */
public interface Update {
}
