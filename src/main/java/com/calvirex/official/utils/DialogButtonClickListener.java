/*
 * Click listener for QualityPickerDialog's buttons that forwards each press to the dialog's
 * positive or negative DelayedPoster, wrapping the dialog in a callback object.
 */
package com.calvirex.official.utils;

import android.view.View;

import app.status.callback.TypedWrapper;
import app.executor.TaskCallbacks;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final QualityPickerDialog dialog;

    public DialogButtonClickListener(QualityPickerDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Mode 0 is the positive button: it wraps the dialog in a TaskCallbacks with code 13
            // and passes which = 1.
            case 0:
                DelayedPoster positivePoster = this.dialog.positiveListener;
                QualityPickerDialog qualityPickerDialog = this.dialog;
                ActionCallback callbacks = new TaskCallbacks(qualityPickerDialog, 13);
                positivePoster.postDelayed(callbacks, 1);
                return;
            // Any other mode uses negativeListener with a TypedWrapper of code 20 and which = -1.
            // QualityPickerDialog attaches this mode only when both negativeText and
            // negativeListener are set.
            default:
                DelayedPoster negativePoster = this.dialog.negativeListener;
                QualityPickerDialog qualityPickerDialog2 = this.dialog;
                ActionCallback typedWrapper = new TypedWrapper(qualityPickerDialog2, 20);
                negativePoster.postDelayed(typedWrapper, -1);
                return;
        }
    }
}
