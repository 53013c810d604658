package drawables;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints a drawable in place with one colour.
 */
public class DrawableTinter {

    public static void tint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
