package res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorCompat {
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
