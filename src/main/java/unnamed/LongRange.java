/*
 * Inclusive range of long values stepping by 1, built on SteppedLongRange; it is empty whenever
 * first exceeds last, as EMPTY (1..0) is.
 */
package unnamed;

public final class LongRange extends SteppedLongRange {
    public static final LongRange EMPTY = new LongRange(1, 0);

    public LongRange(long firstLong, long lastLong) {
        super(firstLong, lastLong, 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            // All empty ranges are equal and hash to -1 whatever their bounds, so 1..0 equals
            // 5..3; otherwise both bounds must match.
            if (!isEmpty() || !((LongRange) obj).isEmpty()) {
                final SteppedLongRange longRange = (LongRange) obj;
                if (this.first != longRange.first || this.last != longRange.last) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) return -1;
        return Long.hashCode(this.last) + (Long.hashCode(this.first) * 31);
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
