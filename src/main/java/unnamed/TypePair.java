/*
 * Pair of two final PairItem fields whose equality requires the exact TypePair class, whose hash
 * is 31 × first plus second, and whose text form is bracketed.
 */
package unnamed;

public final class TypePair {
    public final PairItem first;
    public final PairItem second;

    public TypePair(PairItem firstType, PairItem secondType) {
        this.first = firstType;
        this.second = secondType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && TypePair.class == obj.getClass()) {
            final TypePair typePair = (TypePair) obj;
            return this.first.equals(typePair.first) && this.second.equals(typePair.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("[");
        final PairItem firstType = this.first;
        final StringBuilder stringBuilder = builder.append(firstType);
        final PairItem secondType = this.second;
        // The second item is shown only when it differs from the first, so equal items print once,
        // as [A] rather than [A, A].
        return StringBuilders.appendAndBuild(stringBuilder, firstType.equals(secondType) ? "" : ", " + secondType, "]");
    }
}
