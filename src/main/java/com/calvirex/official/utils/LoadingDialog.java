/*
 * Wraps one untitled Android dialog with a transparent background that the user cannot dismiss,
 * and shows or hides it through setLoading, which setVisible and show both forward to.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.calvirex.official.R;

public final class LoadingDialog {
    public final Dialog loadingDialog;

    public LoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        this.loadingDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back-press cancelling off here and outside-touch cancelling off below, only
        // setLoading(false) closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
    }

    /** The same as setLoading. */
    public final void setVisible(boolean visible) {
        setLoading(visible);
    }

    /** The same as setLoading (MovieDetails.progress). */
    public final void show(boolean visible) {
        setLoading(visible);
    }

    public final void setLoading(boolean loading) {
        Dialog dialog = this.loadingDialog;
        try {
            if (loading) {
                // Checking isShowing first makes repeated true calls do nothing instead of showing
                // again.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
