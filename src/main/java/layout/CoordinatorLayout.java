/*
 * Adds two public inset-state fields to the AndroidX CoordinatorLayout. Only the Context
 * constructor is declared, so instances are built in code rather than inflated from XML.
 */
package layout;

import android.content.Context;

import androidx.core.view.WindowInsetsCompat;

/**
 * A CoordinatorLayout that keeps the last insets its listener applied (lastInsets) and whether they
 * had a top inset, so a status bar background is due (drawStatusBarBackground).
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * Null until it is first assigned.
     */
    public WindowInsetsCompat lastInsets;
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
