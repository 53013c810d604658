/*
 * Mutable holder of window state with no logic of its own; the status guard code fills and reads
 * its public fields directly.
 */
package appbar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window state the status guard logic works on: the bar view whose margins follow the insets,
 * the decor root, and the guard view kept behind the status bar.
 */
public class ActivityDelegate {
    public Context context;
    public View barView;
    public ViewGroup decorRoot;
    public View statusGuard;
    public Rect insetRect;
    public Rect outRect;
    public boolean overlayMode;
}
