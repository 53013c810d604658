/*
 * A single-method listener that receives the loaded Typeface through onTypefaceLoaded.
 */
package app.fonts;

import android.graphics.Typeface;

/**
 * Told when a requested font has loaded.
 */
public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
