/*
 * Builds short-duration Toasts for user messages. Every variant goes through make and differs only
 * in its name.
 */
package alerts;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages for the user, shown as a plain Toast. Every kind (success, error, warning, plain)
 * looks the same; the method names only tell the call sites apart.
 */
public final class AlertHelper {

    public static Toast make(Context context, String message) {
        // Returns the Toast without showing it; callers must call show() themselves.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, String message) {
        return make(context, message);
    }

    public static Toast error(Context context, String message) {
        return make(context, message);
    }

    public static Toast warning(Context context, String message) {
        return make(context, message);
    }
}
