/*
 * Closes the dialog it was built with when a view is clicked; every action code, including unknown
 * ones, ends in a plain dismiss.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog comes from the final field, so one listener always closes the same instance
        // it was created for.
        Dialog target = this.dialog;
        switch (action) {
            case 0:
                int sortOrder = LiveTv.sortOrder;
                target.dismiss();
                return;
            case 1:
                target.dismiss();
                return;
            default:
                target.dismiss();
                return;
        }
    }
}
