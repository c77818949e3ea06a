package unnamed;

import java.util.Collection;

public final class CollectionSizes {
    /** The size of a collection; for any other iterable, the given default. */
    public static int sizeOr(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
