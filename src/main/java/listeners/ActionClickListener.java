package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.calvirex.official.utils.ConfirmDialog;

/**
 * Negative ("Exit") button of the monitor's ConfirmDialog: kind 13 on the VPN dialog, 10 on the
 * private-DNS dialog. Both close the dialog and the app's screens, as the dialog cannot be left
 * any other way.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ConfirmDialog confirmDialog;
    public final int kind;

    public ActionClickListener(ConfirmDialog confirmDialog, int kind) {
        this.confirmDialog = confirmDialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.confirmDialog.dialog;
        dialog.dismiss();
        Activity activity = activityOf(dialog);
        if (activity != null) {
            activity.finishAffinity();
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
