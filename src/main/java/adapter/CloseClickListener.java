/*
 * A click listener that deliberately does nothing, for a snackbar's close button; the code that
 * wraps it does the dismissing.
 */
package adapter;

import android.view.View;

/**
 * The "Close" action of an information snackbar. CustomSnackbar dismisses the bar after any
 * action (ClickHandler 0), so closing needs nothing more; kind tells the snackbars apart.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int kind;

    public CloseClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
