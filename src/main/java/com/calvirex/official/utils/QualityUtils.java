/*
 * Static helpers for quality settings. Two setters store playback and download quality as ints in
 * the app_prefs SharedPreferences, and qualityLabel turns a stored value into display text.
 * findClosestQuality picks the StreamChoice whose name best fits a wanted resolution.
 */
package com.calvirex.official.utils;

import app.adapter.StreamChoice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class QualityUtils {

    /* ===================== SAVE PLAYBACK QUALITY ===================== */
    public static void setPlaybackQuality(Context context, int quality) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit()
                .putInt("playback_quality", quality)
                .apply();
    }

    /* ===================== SAVE DOWNLOAD QUALITY ===================== */
    public static void setDownloadQuality(Context context, int quality) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("download_quality", quality)
                .apply();
    }

    /* ===================== QUALITY LABEL ===================== */
    public static String qualityLabel(int quality) {
        // 0 is the ask-every-time value; any other number, such as 720, gives "Up to 720p".
        if (quality == 0) {
            return "Ask me every time";
        } else {
            return "Up to " + quality + "p";
        }
    }

    /* ==========================================================
       PICK THE STREAM CLOSEST TO THE DESIRED QUALITY
       - Exact match first
       - Otherwise the highest quality below the desired one
       - Otherwise the lowest quality above it
       ========================================================== */
    public static final Pattern QUALITY_PATTERN =
            Pattern.compile("\\b(360|480|720|1080)p?\\b", Pattern.CASE_INSENSITIVE);

    /**
     * Returns null for an empty list, or when no name holds a recognised resolution. A desired
     * value of 0 has no exact or lower match, so it returns the lowest listed quality above it.
     */
    public static StreamChoice findClosestQuality(
            ArrayList<StreamChoice> qualities,
            int desiredQuality
    ) {
        StreamChoice exactMatch = null;
        StreamChoice bestLower  = null;  // highest below desired
        StreamChoice bestHigher = null;  // lowest above desired
        // The starting values lie below and above every parsed quality, so the first candidate on
        // each side always replaces them.
        int lowerQ  = -1;
        int higherQ = Integer.MAX_VALUE;

        for (StreamChoice sc : qualities) {
            String name = sc.getName();
            int q = -1;

            if (name != null && !name.isEmpty()) {
                // Matches only 360, 480, 720 or 1080 as whole words with an optional p in any
                // case. Names like 1440p or 1080p60 fail the word boundary and are skipped.
                Matcher m = QUALITY_PATTERN.matcher(name);
                if (m.find()) {
                    try { q = Integer.parseInt(m.group(1)); } catch (NumberFormatException ignored) {}
                }
            }

            if (q < 0) continue; // skip entries we can't parse

            // Example: desired 720 with 360, 480 and 1080 leaves lowerQ 480 and higherQ 1080, so
            // 480 wins. Desired 240 with the same list has no lower entry and returns 360.
            if (q == desiredQuality) {
                exactMatch = sc;
                // The first exact match wins, so later duplicates are never seen. Ties on either
                // side also keep the earlier entry, because the comparisons are strict.
                break; // perfect match, stop searching
            } else if (q < desiredQuality && q > lowerQ) {
                lowerQ  = q;
                bestLower = sc;
            } else if (q > desiredQuality && q < higherQ) {
                higherQ  = q;
                bestHigher = sc;
            }
        }

        if (exactMatch != null) return exactMatch;
        // Lower beats higher, so the result rises above the request only when nothing lower
        // parses.
        if (bestLower  != null) return bestLower;
        return bestHigher; // may be null if all unparseable
    }
}
