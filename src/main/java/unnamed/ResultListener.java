package unnamed;

/** The reply to a pigeon message: receives the encoded answer, a list in the pigeon shape. */
public interface ResultListener {
    void reply(Object reply);
}
