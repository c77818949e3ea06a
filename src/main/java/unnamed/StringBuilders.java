package unnamed;

public final class StringBuilders {
    /** Appends both parts and gives the whole text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
