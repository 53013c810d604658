package androidx.core.view;

import android.view.View;

public final class M_2 {
    /** The insets last dispatched to the view's root, or null when it is not attached. */
    public static G0_2 a(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new G0_2(insets);
    }
}
