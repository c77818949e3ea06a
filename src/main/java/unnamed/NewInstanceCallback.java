package unnamed;

/** Receives the result of a pigeon call made to the Dart side. */
public interface NewInstanceCallback {
    void invoke(CallResult result);
}
