/*
 * Closes the dialog held in the TaskCallbacks target and finishes the activity it was built on,
 * together with that activity's task affinity. The static helpers are shared: exit also serves
 * other Exit buttons, and activityOf also serves CallbackRunnable.
 */
package click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import app.executor.TaskCallbacks;

/**
 * Negative ("Exit") button of the monitor's integrity dialog (TaskCallbacks kind 14, kind 12
 * here): closes the dialog and the app's screens.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final TaskCallbacks owner;
    public final int kind;

    public DialogClickListener(TaskCallbacks owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The target must be a Dialog; the cast fails for any other object.
        exit((Dialog) this.owner.target);
    }

    /**
     * Closes the dialog and the app's screens; also the ConfirmDialog "Exit" button
     * (listeners.ActionClickListener).
     */
    public static void exit(Dialog dialog) {
        // The dialog is dismissed before its activity finishes, so its window is not left attached
        // to a closing activity.
        dialog.dismiss();
        Activity activity = activityOf(dialog);
        if (activity != null) {
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity. If no activity is found, only the dialog closes.
            activity.finishAffinity();
        }
    }

    /** The activity the dialog was built on (its context wraps it). */
    public static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        // Dialog contexts are usually wrappers such as a themed wrapper around the activity, so
        // base contexts are unwrapped until an Activity appears. An application context ends the
        // loop at a non-wrapper base, and null is returned.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
