package com.calvirex.official.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.calvirex.official.R;

public final class LoadingDialog {
    public final Dialog loadingDialog;

    public LoadingDialog(Context context) {
        this.loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor outside taps close it; only setLoading(false) does.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.layout_loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCanceledOnTouchOutside(false);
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
        try {
            if (loading) {
                // Repeated true calls do not show it again.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } else if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
