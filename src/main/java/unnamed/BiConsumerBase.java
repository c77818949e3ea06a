package unnamed;

/** Takes two values. */
public interface BiConsumerBase {
    void accept(Object first, Object second);
}
