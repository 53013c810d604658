/*
 * Turns text into standard Base64 of its UTF-8 bytes, with padding and the + and / characters
 * kept.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the key and file of a resolved Drive file for its stream URL
 * ({baseUrl}/android/gdstream/{key}/{file}, net.ActionDispatcher): Base64 of the UTF-8 text.
 */
public final class StreamCodec {
    private StreamCodec() {
    }

    public static String encode(String text) {
        // For example, "ab" gives the bytes 0x61 0x62, which encode to "YWI=".
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
