package unnamed;

/** The outcome handed to a surface's release listener. */
public interface ArgumentHolder {
}
