/*
 * CountDownTimer that writes the time left into a TextView once a second and dismisses a dialog
 * when the time runs out. The mode is stored, but every branch of both callbacks does the same
 * work.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public final class CountdownTextTimer extends CountDownTimer {
    public final int mode;
    public final TextView timeView;
    public final Dialog dialog;

    public CountdownTextTimer(long millisInFuture, TextView timeView, Dialog dialog, int mode) {
        // The tick interval is fixed at 1000 ms; millisInFuture sets the total length.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.timeView = timeView;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                // Runs when the countdown reaches zero, unless one of the cancel listeners stopped
                // the timer first.
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView textView = this.timeView;
        switch (this.mode) {
            case 0:
                // Splits the remaining time into hours, minutes and seconds. For 3,725,000 ms
                // left: 3725000/3600000 = 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
                // giving 01:02:05. Seconds truncate, so 1,999 ms shows 00:00:01, and hours wrap at
                // 24, so 25 hours left shows 01.
                textView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf((millisUntilFinished / 3600000) % 24), Long.valueOf((millisUntilFinished / 60000) % 60), Long.valueOf((millisUntilFinished / 1000) % 60)));
                return;
            case 1:
                textView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf((millisUntilFinished / 3600000) % 24), Long.valueOf((millisUntilFinished / 60000) % 60), Long.valueOf((millisUntilFinished / 1000) % 60)));
                return;
            default:
                textView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf((millisUntilFinished / 3600000) % 24), Long.valueOf((millisUntilFinished / 60000) % 60), Long.valueOf((millisUntilFinished / 1000) % 60)));
                return;
        }
    }
}
