package G;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission and colour look-ups through ContextCompat.
 */
public final class h_2 {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
