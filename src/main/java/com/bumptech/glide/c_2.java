package com.bumptech.glide;

import java.util.Objects;

/**
 * Helpers that the code calls under this name; not part of Glide. a and b are the state of a
 * DoodStream page being scraped (net.Dispatcher kind 9: the address of its pass_md5 request, and
 * the query that ends its stream URL), f() the random part of that URL.
 */
public final class c_2 {
    /** The address of the page's pass_md5 request. */
    public static String a;
    /** "?token=...&expiry=": the stream URL ends with this and the time in seconds. */
    public static String b;

    private c_2() {
    }

    /** Ten random letters and digits. */
    public static String f() {
        return streamsb.StreamSbState.randomText(10);
    }

    /** The value, or a NullPointerException with the message when it is null. */
    public static Object e(Object value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
