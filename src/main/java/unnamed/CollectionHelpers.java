package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionHelpers {
    /** A new list of the elements, in iteration order. */
    public static List copyOf(Collection elements) {
        return new ArrayList(elements);
    }
}
