package unnamed;

/** Handles an incoming pigeon message and answers it on the reply. */
public interface CallHandler {
    void handleCall(Object message, ResultListener reply);
}
