package androidx.core.view;

import android.view.View;

/**
 * Listener that applies window insets to a view and returns the insets left over.
 */
public interface x_2 {
    G0_2 q(View view, G0_2 insets);
}
