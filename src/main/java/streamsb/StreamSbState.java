/*
 * Keeps the link's code and host in shared static fields, so every reader sees whichever values
 * were set last, beside stateless helpers for token parts. randomText draws each character on its
 * own, evenly from the 62 in CHARS, with one shared SecureRandom, and a length of zero or less
 * gives an empty string; padding is randomText(12). toBinary writes every character as exactly
 * eight binary digits.
 */
package streamsb;

import java.security.SecureRandom;

/**
 * State of a StreamSB link being resolved (extractor.SourceParser type 6): its code and host, and
 * the helpers that build the request tokens (random padding, text as a string of bits).
 */
public final class StreamSbState {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String code;
    public static String host;

    private StreamSbState() {
    }

    /** Twelve random letters and digits. */
    public static String padding() {
        return randomText(12);
    }

    /** length random letters and digits (also the DoodStream URL's ten). */
    public static String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** Each character as its 8 bits, e.g. "A" gives "01000001". */
    public static String toBinary(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Only the low 8 bits of each char are kept, so a char above 255 loses its high bits;
            // 'a' (97) gives 1100001, which the loop below pads to 01100001.
            String bits = Integer.toBinaryString(c & 0xFF);
            for (int i = bits.length(); i < 8; i++) {
                sb.append('0');
            }
            sb.append(bits);
        }
        return sb.toString();
    }
}
