/*
 * Click listener that stops a CountDownTimer and then closes its dialog.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import callbacks.DialogCallback;

public final class CancelTimerDismissListener implements View.OnClickListener {
    public final int mode;
    public final CountDownTimer timer;
    public final Dialog dialog;

    /**
     * Fixes mode at 0; the other constructor takes the mode directly.
     */
    public CancelTimerDismissListener(CountDownTimer timer, Dialog dialog, DialogCallback dialogCallback) {
        this.mode = 0;
        this.timer = timer;
        this.dialog = dialog;
    }

    public CancelTimerDismissListener(CountDownTimer timer, Dialog dialog, int mode) {
        this.mode = mode;
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every mode does the same work. The timer is cancelled before the dismiss, so no further
        // onTick or onFinish callbacks run against the closed dialog.
        switch (this.mode) {
            case 0:
                this.timer.cancel();
                this.dialog.dismiss();
                return;
            case 1:
                this.timer.cancel();
                this.dialog.dismiss();
                return;
            default:
                this.timer.cancel();
                this.dialog.dismiss();
                return;
        }
    }
}
