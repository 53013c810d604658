/*
 * Holds a base URL, a map of keyed download entries and an application context. Bitmaps are stored
 * into existing entries under a lock shared by every instance.
 */
package image.cache;

import media.DownloadEntry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class BitmapCache {
    /**
     * Static, so all caches serialize their writes on one monitor.
     */
    public static final Object LOCK = new Object();
    public final String baseUrl;
    public final HashMap bitmaps;
    public final Context context;

    public BitmapCache(Drawable.Callback callback, String baseUrl, HashMap bitmaps) {
        Context context;
        // Ensures a trailing slash, so "img" becomes "img/" and "img/" stays unchanged; null or
        // empty is kept as is.
        if (!TextUtils.isEmpty(baseUrl)) {
            if (baseUrl.charAt(baseUrl.length() - 1) != '/') {
                baseUrl = baseUrl.concat("/");
            }
        }
        this.baseUrl = baseUrl;
        this.bitmaps = bitmaps;
        // Only a View callback yields a context, and its application context is taken. Any other
        // callback leaves context null.
        if (callback instanceof View) {
            context = ((View) callback).getContext().getApplicationContext();
        } else {
            context = null;
        }
        this.context = context;
    }

    /**
     * The key must already map to a DownloadEntry, because the cast entry is written to directly.
     */
    public final void putBitmap(String key, Bitmap bitmap) {
        synchronized (LOCK) {
            ((DownloadEntry) this.bitmaps.get(key)).bitmap = bitmap;
        }
    }
}
