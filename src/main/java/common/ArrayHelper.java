/*
 * Linear search over a String array using equals.
 */
package common;

/**
 * Array lookups.
 */
public final class ArrayHelper {

    /** True when one of the values equals value. */
    public static boolean contains(String[] values, String value) {
        // equals is called on each element, so a null element throws NullPointerException. A null
        // value never matches, and an empty array gives false.
        for (String candidate : values) {
            if (candidate.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
