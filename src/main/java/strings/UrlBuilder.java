package strings;

/**
 * URL joining.
 */
public final class UrlBuilder {

    /** Appends id, then suffix, to builder and returns the whole text. */
    public static String build(int id, String suffix, StringBuilder builder) {
        builder.append(id);
        builder.append(suffix);
        return builder.toString();
    }
}
