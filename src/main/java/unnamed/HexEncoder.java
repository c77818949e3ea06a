package unnamed;

import java.util.List;
import java.util.function.Function;

/** Array helpers: joining bytes into text, and an array as a list. */
public final class HexEncoder {
    /**
     * Each byte through the formatter, joined by the separator. The int is the mask of arguments
     * left at their defaults (prefix 2, postfix 4, limit 8, truncated 16): callers pass 30, so
     * there is no prefix or postfix and no limit.
     */
    public static String joinToString(byte[] bytes, CharSequence separator,
                                      Function<Byte, CharSequence> formatter, int defaults) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append(separator);
            builder.append(formatter.apply(bytes[i]));
        }
        return builder.toString();
    }

    public static List<String> toList(String[] array) {
        return Lists.of(array);
    }
}
