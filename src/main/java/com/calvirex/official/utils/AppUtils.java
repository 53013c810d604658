/*
 * Hashes passwords before they go to the server. encodePassword has no state, so the same password
 * gives the same text on every device.
 */
package com.calvirex.official.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Account helpers. encodePassword is the one password digest of the app (LoginSignup's
 * encodePassword/encode give the same): what the server stores and compares.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** SHA-256 of the UTF-8 password, as lower-case hex. */
    public static String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x zero-pads each byte and prints it as unsigned, so byte 10 gives "0a" and
                // byte -1 gives "ff"; the 32 digest bytes become 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply SHA-256, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
