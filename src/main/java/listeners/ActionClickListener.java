/*
 * Exit-button listener for the monitor's ConfirmDialog, which closes the dialog and leaves the app
 * through DialogClickListener.exit.
 */
package listeners;

import android.view.View;

import click.DialogClickListener;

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
        // DialogClickListener.exit takes the ConfirmDialog's inner dialog field rather than the
        // ConfirmDialog wrapper itself.
        DialogClickListener.exit(this.confirmDialog.dialog);
    }
}
