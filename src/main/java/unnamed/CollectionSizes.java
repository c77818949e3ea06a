package unnamed;

/** Iterables.sizeOrDefault under the name the analysis code uses. */
public final class CollectionSizes {
    public static int sizeOr(Iterable iterable, int defaultSize) {
        return Iterables.sizeOrDefault(iterable, defaultSize);
    }
}
