package com.calvirex.official.utils;

/**
 * Mode 0 shows the dialog without checking its state. Any other mode dismisses it only while it is
 * showing.
 */
public final class DialogToggleRunnable implements Runnable {
    public final int mode;
    public final ConfirmDialog activity;

    public DialogToggleRunnable(ConfirmDialog activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.dialog.show();
                return;
            default:
                ConfirmDialog confirmDialog = this.activity;
                if (confirmDialog.dialog.isShowing()) {
                    confirmDialog.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
