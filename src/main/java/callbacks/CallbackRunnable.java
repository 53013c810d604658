package callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import app.executor.TaskCallbacks;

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
        Activity activity = activityOf(dialog);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** The activity the dialog was built on (its context wraps it). */
    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
