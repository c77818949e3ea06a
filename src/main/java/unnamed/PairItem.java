package unnamed;

/** One item of a TypePair; TypePair uses its equals, hashCode and toString. */
public interface PairItem {
}
