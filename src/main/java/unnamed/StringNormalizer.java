package unnamed;

import java.util.Locale;

public final class StringNormalizer {
    /** The name in upper case, the form S-box names are looked up in. */
    public static String normalize(String name) {
        return name.toUpperCase(Locale.ROOT);
    }
}
