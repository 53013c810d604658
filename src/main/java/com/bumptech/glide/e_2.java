package com.bumptech.glide;

import android.util.Log;

import java.util.Locale;

/**
 * Helpers that the code calls under this name; not part of Glide.
 */
public final class e_2 {
    /** Logs the formatted message at debug level. */
    public static void l(String tag, String format, Object arg) {
        Log.d(tag, String.format(Locale.US, format, arg));
    }
}
