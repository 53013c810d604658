package widget;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * The MaterialDialog (dev.shreyaspatil.MaterialDialog) whose button was tapped, as the app's
 * button listeners (listeners.DismissListener) receive it.
 */
public final class SnackbarManager implements DialogInterface {
    public final DialogInterface dialog;

    public SnackbarManager(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void cancel() {
        this.dialog.cancel();
    }

    @Override
    public void dismiss() {
        this.dialog.dismiss();
    }
}
