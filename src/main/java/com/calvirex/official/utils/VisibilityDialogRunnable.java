/*
 * Runnable that PrivateDnsCallback posts to the UI thread. Mode 0 shows the ConfirmDialog, and any
 * other mode hides it.
 */
package com.calvirex.official.utils;

public final class VisibilityDialogRunnable implements Runnable {
    public final int mode;
    public final ConfirmDialog confirmDialog;

    public VisibilityDialogRunnable(ConfirmDialog confirmDialog, int mode) {
        this.mode = mode;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Posted on every link change, so the same dialog can be shown several times in a
                // row without a second window appearing.
                this.confirmDialog.dialog.show();
                return;
            default:
                ConfirmDialog confirmDialog = this.confirmDialog;
                // Dismisses only when showing, so a link without private DNS leaves a hidden
                // dialog untouched.
                if (confirmDialog.dialog.isShowing()) {
                    confirmDialog.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
