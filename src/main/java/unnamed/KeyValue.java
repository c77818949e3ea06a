package unnamed;

/** A key and its value: the same thing as Pair, under the name the analysis code uses. */
public class KeyValue extends Pair {
    public KeyValue(Object first, Object second) {
        super(first, second);
    }
}
