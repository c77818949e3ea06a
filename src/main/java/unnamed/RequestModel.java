package unnamed;

/** What a load request was for, handed on unread to the ResultSink. */
public final class RequestModel {
}
