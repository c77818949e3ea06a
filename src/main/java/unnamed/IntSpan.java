package unnamed;

import java.util.Iterator;

/** Ints from first by step up to last: the int form of SteppedLongRange. */
public final class IntSpan extends SteppedLongRange implements Iterable<Integer> {
    public static final IntSpan EMPTY = new IntSpan(1, 0, 1);

    public IntSpan(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntSpanIterator((int) first, (int) last, (int) step);
    }
}
