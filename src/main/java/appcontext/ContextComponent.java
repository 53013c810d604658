/*
 * Holds one Context, fixed when the component is built.
 */
package appcontext;

import android.content.Context;

/**
 * The component that holds the application context.
 */
public final class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
