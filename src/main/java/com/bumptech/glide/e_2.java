package com.bumptech.glide;

import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that the code calls under this name; not part of Glide.
 */
public final class e_2 {
    /** Logs the formatted message at debug level. */
    public static void l(String tag, String format, Object arg) {
        Log.d(tag, String.format(Locale.US, format, arg));
    }

    /**
     * The video link of a Facebook video page: its HD source (hd_src) when hd, else its SD source
     * (sd_src); null when the page has none.
     */
    public static String q(String html, boolean hd) {
        Matcher matcher = Pattern.compile((hd ? "hd_src" : "sd_src") + "\"?\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"").matcher(html);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(1).replace("\\/", "/").replace("&amp;", "&");
    }
}
