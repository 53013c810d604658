package layout;

import android.content.Context;

import androidx.core.view.WindowInsetsCompat;

/**
 * A CoordinatorLayout that keeps the last insets its listener applied (q) and whether they had a
 * top inset, so a status bar background is due (r).
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public WindowInsetsCompat q;
    public boolean r;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
