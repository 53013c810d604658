package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawable resources under this name; see compat.ColorCompat.
 */
public final class ResourceUtils {

    public static Drawable getDrawable(Context context, int drawableResId) {
        return compat.ColorCompat.getDrawable(context, drawableResId);
    }
}
