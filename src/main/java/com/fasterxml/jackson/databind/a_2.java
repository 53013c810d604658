package com.fasterxml.jackson.databind;

/**
 * String joining helpers that the code calls under this name; not part of Jackson.
 */
public final class a_2 {
    public static String g(int value, String prefix) {
        return prefix + value;
    }

    public static String i(String first, int value, String second, String last, int value2) {
        return first + value + second + value2 + last;
    }

    /** One step of a 31-based hash: adds the text's hash to value, then multiplies. */
    public static int c(int value, int multiplier, String text) {
        return (value + text.hashCode()) * multiplier;
    }

    /** Appends the four parts to builder, in order. */
    public static void q(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
    }
}
