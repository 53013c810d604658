/*
 * Index by a value from 0 to 15 to get its lowercase hex digit: CHARS[10] is 'a' and CHARS[15] is
 * 'f'.
 */
package util;

public final class CharTable {
    /** The hexadecimal digits. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
