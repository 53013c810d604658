/*
 * Runs once a second from MonitorActivity's Timer, off the UI thread, and keeps three dialogs in
 * step with the current state. Each run checks three things in order: a PlayerUtils blocked test
 * together with the activity's class, the PlayerUtils enabled flag for AppConfig.allowVpn, and the
 * PlayerUtils allowed test for AppConfig.allowRoot. The first two checks post show or hide
 * runnables to the UI thread. Nothing happens once the activity is finishing.
 */
package com.calvirex.official.utils;

import android.app.Activity;
import android.app.Dialog;

import com.calvirex.official.Downloads;
import com.calvirex.official.Player;

import java.util.TimerTask;

import holder.OwnedValue;

import callbacks.CallbackRunnable;
import app.executor.TaskCallbacks;

import app.config.AppConfig;

public final class ActivityStateTask extends TimerTask {
    public final MonitorActivity activity;
    public final TaskCallbacks dialog;
    public final OwnedValue callbacks;
    public final ConfirmDialog activityState;

    public ActivityStateTask(MonitorActivity activity, OwnedValue dialogHolder, ConfirmDialog confirmDialog, TaskCallbacks taskCallbacks) {
        super();
        this.activity = activity;
        this.callbacks = dialogHolder;
        this.activityState = confirmDialog;
        this.dialog = taskCallbacks;
    }

    @Override
    public final void run() {
        // The context is cast to Activity, so MonitorActivity must set it in onCreate before the
        // timer starts.
        if (!((Activity) this.activity.context).isFinishing()) {
            Runnable showOrDismissDialogRunnable;
            // Downloads and Player screens take the same path as the blocked case: mode 1 hides
            // the held dialog, while mode 0 shows it.
            if (PlayerUtils.isBlocked(this.activity.context) || (this.activity.context instanceof Downloads) || (this.activity.context instanceof Player)) {
                showOrDismissDialogRunnable = new ShowOrDismissDialogRunnable(this.callbacks, 1);
                this.activity.runOnUiThread(showOrDismissDialogRunnable);
            } else {
                showOrDismissDialogRunnable = new ShowOrDismissDialogRunnable(this.callbacks, 0);
                this.activity.runOnUiThread(showOrDismissDialogRunnable);
            }
            // Mode 0 shows the ConfirmDialog; mode 1 dismisses it only if it is showing.
            if (PlayerUtils.isEnabled(AppConfig.allowVpn)) {
                Runnable dialogToggleRunnable = new DialogToggleRunnable(this.activityState, 0);
                this.activity.runOnUiThread(dialogToggleRunnable);
            } else {
                Runnable dialogToggleRunnable = new DialogToggleRunnable(this.activityState, 1);
                this.activity.runOnUiThread(dialogToggleRunnable);
            }
            // When not allowed, the target dialog is dismissed directly if showing; otherwise the
            // TaskCallbacks is handed to the UI thread inside a CallbackRunnable.
            if (!PlayerUtils.isAllowed((Activity) this.activity.context, AppConfig.allowRoot)) {
                if (((Dialog) this.dialog.target).isShowing()) {
                    ((Dialog) this.dialog.target).dismiss();
                }
            } else {
                Runnable callbackRunnable = new CallbackRunnable(this.dialog, 16);
                this.activity.runOnUiThread(callbackRunnable);
            }
        }
    }
}
