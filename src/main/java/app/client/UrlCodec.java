/*
 * Percent-encodes strings in URLEncoder's form style, where a space becomes "+", so "a b&c" gives
 * "a+b%26c".
 */
package app.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a value for use as a URL query or form parameter (UTF-8).
 */
public final class UrlCodec {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every JVM, so this checked exception is wrapped as an
            // unchecked one rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
