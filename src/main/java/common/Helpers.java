package common;

/**
 * String joining for the adapters.
 */
public final class Helpers {

    public static String concat(String first, String second) {
        return first + second;
    }
}
