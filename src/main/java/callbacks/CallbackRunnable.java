/*
 * Shows the dialog held in the TaskCallbacks target on the thread it is posted to. It skips this
 * when the dialog's activity is finishing or destroyed, or when the dialog is already up. run does
 * not branch on kind.
 */
package callbacks;

import android.app.Activity;
import android.app.Dialog;

import app.executor.TaskCallbacks;

import click.DialogClickListener;

/**
 * Posted to the UI thread by the monitor (ActivityStateTask). Kind 16 shows the integrity dialog
 * of TaskCallbacks kind 14 unless it is already showing or its activity is going away.
 */
public final class CallbackRunnable implements Runnable {
    public final TaskCallbacks callbacks;
    public final int kind;

    public CallbackRunnable(TaskCallbacks callbacks, int kind) {
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public void run() {
        Dialog dialog = (Dialog) this.callbacks.target;
        // Null when the dialog's context chain holds no Activity; in that case the dialog is shown
        // without the lifecycle check.
        Activity activity = DialogClickListener.activityOf(dialog);
        // Showing a dialog over a finishing or destroyed activity can fail with a window token
        // error, so the run is dropped instead.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
