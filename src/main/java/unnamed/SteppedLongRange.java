/*
 * Holds a stepped range of longs whose last end is moved to the final value that stepping from
 * first actually reaches.
 */
package unnamed;

/** Longs from first by step; last is the last value that the steps reach. */
public class SteppedLongRange {
    public final long first;
    public final long last;
    public final long step;

    public SteppedLongRange(long first, long last, long step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        this.first = first;
        this.step = step;
        // An empty or one-value range keeps last as given; otherwise last moves back onto first's
        // residue, e.g. first 1, last 9, step 3 gives floorMod(9,3)=0, floorMod(1,3)=1, so last
        // 9-2=7.
        if (step > 0 ? first >= last : first <= last) this.last = last;
        else if (step > 0) this.last = last - Math.floorMod(Math.floorMod(last, step) - Math.floorMod(first, step), step);
        else this.last = last + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(last, -step), -step);
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }
}
