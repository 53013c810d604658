package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class Y_2 {
    public static final WeakHashMap a = new WeakHashMap();

    /** Lets the view apply the insets itself and returns what it left. */
    public static G0_2 i(View view, G0_2 insets) {
        return new G0_2(ViewCompat.onApplyWindowInsets(view, insets));
    }
}
