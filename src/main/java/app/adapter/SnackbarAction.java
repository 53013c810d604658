/*
 * An empty click handler for a snackbar close button; the wrapping code does the dismissing.
 */
package app.adapter;

import android.view.View;

/**
 * The "Close" action of a CustomSnackbar (kind tells which notice it closes). CustomSnackbar.setAction
 * wraps it in ClickHandler case 0, which dismisses the snackbar after it, so the click has nothing
 * more to do.
 */
public class SnackbarAction implements View.OnClickListener {
    /**
     * snackbar and kind are stored as given; the click uses neither.
     */
    public final Object snackbar;
    public final int kind;

    public SnackbarAction(Object snackbar, int kind) {
        this.snackbar = snackbar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
