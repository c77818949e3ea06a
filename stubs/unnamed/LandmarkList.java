/* Stand-in for ML Kit's (shaded Guava) immutable list of a pose's landmarks. */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

/**
 * A Collection with listIterator only, unlike Guava's ImmutableList, which is a full List with
 * get(index).
 */
public final class LandmarkList extends AbstractCollection<LandmarkPoint> {
    private final List<LandmarkPoint> points;

    public LandmarkList(List<LandmarkPoint> points) {
        this.points = List.copyOf(points);
    }

    public LandmarkIterator listIterator(int index) {
        return new LandmarkIterator(points.listIterator(index));
    }

    @Override
    public Iterator<LandmarkPoint> iterator() {
        return listIterator(0);
    }

    @Override
    public int size() {
        return points.size();
    }
}
