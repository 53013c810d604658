package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * String joining and layout inflation for the adapters.
 */
public final class Helpers {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static View inflate(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot);
    }
}
