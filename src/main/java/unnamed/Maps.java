package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds insertion-ordered maps from pairs. */
public class Maps {
    public static Map of(Pair... pairs) {
        Map map = new LinkedHashMap(Math.max(16, pairs.length * 2));
        for (Pair pair : pairs) map.put(pair.first, pair.second);
        return map;
    }

    /** The entries of both maps, the second winning on a shared key. */
    public static Map plus(Map first, Map second) {
        Map map = new LinkedHashMap(first);
        map.putAll(second);
        return map;
    }
}
