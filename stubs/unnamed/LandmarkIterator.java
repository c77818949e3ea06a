/* Stand-in for ML Kit's (shaded Guava) unmodifiable iterator over a pose's landmarks. */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class LandmarkIterator implements Iterator<LandmarkPoint> {
    private final ListIterator<LandmarkPoint> points;

    LandmarkIterator(ListIterator<LandmarkPoint> points) {
        this.points = points;
    }

    @Override
    public boolean hasNext() {
        return points.hasNext();
    }

    @Override
    public LandmarkPoint next() {
        return points.next();
    }
}
