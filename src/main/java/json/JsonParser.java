package json;

/**
 * Joins URL parts.
 */
public final class JsonParser {

    public static String concat(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }
}
