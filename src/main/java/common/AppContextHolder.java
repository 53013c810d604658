/*
 * Carries one Context, fixed at construction, so nodes of the app-update graph can share it as a
 * single value.
 */
package common;

import android.content.Context;

/**
 * Holds the application context for the app-update graph.
 */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
