/*
 * UI-thread runnable that shows the Dialog kept in an OwnedValue in mode 0 and dismisses it in any
 * other mode. The holder's owner is cast to MonitorActivity.
 */
package com.calvirex.official.utils;

import android.app.Dialog;

import holder.OwnedValue;

public final class ShowOrDismissDialogRunnable implements Runnable {
    public final int mode;
    public final OwnedValue holder;

    public ShowOrDismissDialogRunnable(OwnedValue holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Dialog dialog;
                // Exceptions from the casts or from show are printed and swallowed, so a bad state
                // does not crash the UI thread.
                try {
                    // Showing on a finishing or destroyed activity fails with a bad window token,
                    // so both states are checked first.
                    if (!((MonitorActivity) this.holder.owner).isFinishing()) {
                        if (!((MonitorActivity) this.holder.owner).isDestroyed()) {
                            dialog = (Dialog) this.holder.value;
                            if (!dialog.isShowing()) {
                                // Shown only when hidden, so the repeated one-second posts do not
                                // call show again.
                                dialog.show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // holder.value must be non-null on this path, because isShowing is called on it
                // before any check.
                dialog = (Dialog) this.holder.value;
                if (dialog.isShowing()) {
                    Dialog dialog2 = (Dialog) this.holder.value;
                    if (dialog2 != null) {
                        // Errors from dismiss, such as the window already being gone, are printed
                        // and ignored.
                        try {
                            if (dialog2.isShowing()) {
                                dialog2.dismiss();
                                return;
                            }
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
