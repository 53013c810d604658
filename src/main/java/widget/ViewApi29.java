/*
 * Carries a Rect-based inset call over to View.computeSystemWindowInsets on API 29: the Rect is
 * wrapped as system window insets, the view works out what it consumes, and the remainder is
 * written back to the caller.
 */
package widget;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public final class ViewApi29 {
    /**
     * API 29 and up: lets the view take the part of inoutInsets it fits to; inoutInsets gets what
     * is left, outLocalInsets what the view takes.
     */
    public static void computeFitSystemWindows(View view, Rect inoutInsets, Rect outLocalInsets) {
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build();
        Insets remaining = view.computeSystemWindowInsets(insets, outLocalInsets).getSystemWindowInsets();
        // Writing the remainder into the caller's Rect makes inoutInsets both input and output, so
        // a view that consumes nothing leaves it as it was.
        inoutInsets.set(remaining.left, remaining.top, remaining.right, remaining.bottom);
    }
}
