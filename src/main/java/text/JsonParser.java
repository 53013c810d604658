package text;

/**
 * Builds stream URLs from parts.
 */
public final class JsonParser {

    public static StringBuilder newBuilder(String part1, String part2, String part3) {
        StringBuilder builder = new StringBuilder(part1);
        builder.append(part2);
        builder.append(part3);
        return builder;
    }

    public static String finish(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }

    public static String finishWith(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        return builder.toString();
    }
}
