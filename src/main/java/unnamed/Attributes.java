package unnamed;

import java.util.ArrayList;

/** The attributes that come with a cache key; a new cache entry drops the CRITICAL tags from them. */
public final class Attributes extends ArrayList<Object> {
}
