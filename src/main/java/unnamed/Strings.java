package unnamed;

public final class Strings {
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    /** The first count characters of text, or all of it when shorter. */
    public static String take(int count, String text) {
        if (count < 0) throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        return text.substring(0, Math.min(count, text.length()));
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }

    /** The class of an object for an error message. */
    public static String describe(Object object) {
        return object == null ? "null" : object.getClass().getName();
    }
}
