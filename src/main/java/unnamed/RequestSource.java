package unnamed;

/** Where a load request read from, handed on unread to the ResultSink. */
public final class RequestSource {
}
