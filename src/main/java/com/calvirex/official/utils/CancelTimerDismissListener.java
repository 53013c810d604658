package com.calvirex.official.utils;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import callbacks.DialogCallback;

/**
 * Every mode cancels the timer and then dismisses the dialog.
 */
public final class CancelTimerDismissListener implements View.OnClickListener {
    public final int mode;
    public final CountDownTimer timer;
    public final Dialog dialog;

    public CancelTimerDismissListener(CountDownTimer countDownTimer, Dialog dialog, DialogCallback dialogCallback) {
        this.mode = 0;
        this.timer = countDownTimer;
        this.dialog = dialog;
    }

    public CancelTimerDismissListener(CountDownTimer countDownTimer, Dialog dialog, int i) {
        this.mode = i;
        this.timer = countDownTimer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Cancelling first stops further ticks, and stops onFinish from dismissing the
                // dialog a second time.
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
