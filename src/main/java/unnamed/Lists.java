/*
 * Builds lists from one element or an array. Both of methods and asList return fixed-size lists,
 * while single returns a growable ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    public static List of(Object element) {
        return Collections.singletonList(element);
    }

    public static List of(Object[] elements) {
        // An empty array yields the shared empty list rather than a view over the array.
        return elements.length > 0 ? Arrays.asList(elements) : Collections.emptyList();
    }

    /** A one-element list that may hold null. */
    public static List single(Object element) {
        List list = new ArrayList(1);
        list.add(element);
        return list;
    }

    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }
}
