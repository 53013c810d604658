package graphics;

import android.graphics.drawable.Drawable;

/**
 * Tints a drawable in place with one colour; see drawables.DrawableTinter.
 */
public final class TintUtils {

    public static void setTint(Drawable drawable, int color) {
        drawables.DrawableTinter.tint(drawable, color);
    }
}
