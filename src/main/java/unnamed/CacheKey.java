package unnamed;

/** A key of TaggedObjectFactory's kind-7 cache; implementations give its equals and hashCode. */
public interface CacheKey {
}
