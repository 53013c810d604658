/*
 * Runnable for the UI thread that shows a ConfirmDialog in mode 0 and hides it in any other mode.
 */
package com.calvirex.official.utils;

public final class DialogToggleRunnable implements Runnable {
    public final int mode;
    public final ConfirmDialog confirmDialog;

    public DialogToggleRunnable(ConfirmDialog confirmDialog, int mode) {
        this.mode = mode;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Posted again every second by the timer; Dialog.show on a dialog already showing
                // does not add a second window.
                this.confirmDialog.dialog.show();
                return;
            default:
                ConfirmDialog confirmDialog = this.confirmDialog;
                // Dismisses only when showing, so repeated mode-1 posts do nothing.
                if (confirmDialog.dialog.isShowing()) {
                    confirmDialog.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
