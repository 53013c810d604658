/*
 * Dismiss listener that cancels a CountDownTimer whenever its dialog is dismissed, by any route.
 */
package com.calvirex.official.utils;

import android.content.DialogInterface;
import android.os.CountDownTimer;

public final class CancelTimerOnDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final CountDownTimer timer;

    public CancelTimerOnDismissListener(CountDownTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Stops pending ticks, so countdown text is not updated after the dialog is gone.
        this.timer.cancel();
    }
}
