package unnamed;

import java.util.Collections;
import java.util.List;

/** The one empty, unmodifiable list. */
public final class EmptyListValue {
    public static final List INSTANCE = Collections.emptyList();
}
