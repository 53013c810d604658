package layout;

import android.content.Context;

import androidx.core.view.G0_2;

/**
 * A CoordinatorLayout that keeps the last insets its listener applied (q) and whether they had a
 * top inset, so a status bar background is due (r).
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public G0_2 q;
    public boolean r;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
