package unnamed;

/** The listener type BaseHandler implements; it has no members. */
public interface BaseListener {
}
