package app.text;

/**
 * String and URL joining.
 */
public final class StringUtils {

    public static StringBuilder builderOf(String part1, String part2, String part3, String part4, String part5) {
        StringBuilder builder = new StringBuilder(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
        builder.append(part5);
        return builder;
    }

    public static String joinTwo(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }

    public static String joinThree(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        return builder.toString();
    }
}
