/*
 * Appends both parts to the caller's builder and returns its whole contents, including any text
 * the builder already held.
 */
package strings;

/**
 * URL joining.
 */
public final class StringUtils {

    public static String concatPair(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }
}
