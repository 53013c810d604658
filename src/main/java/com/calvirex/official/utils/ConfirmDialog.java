/*
 * Builds one of two untitled, non-cancelable dialogs with a transparent window background and
 * full-width layout, chosen by mode. Mode 1 uses the dialog_vpn_detected layout; any other value
 * uses the dialog_private_dns layout. The positive button is tinted from AppConfig.buttonColor,
 * and both buttons get listeners that receive this ConfirmDialog. Callers show or dismiss the
 * dialog through the public dialog field. MonitorActivity creates mode 1 for its timer check and
 * mode 0 for the private DNS callback.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calvirex.official.R;
import com.google.android.material.button.MaterialButton;

import app.config.AppConfig;
import app.ui.ClickHandler;
import listeners.ActionClickListener;

public final class ConfirmDialog {
    public final Dialog dialog;

    public ConfirmDialog(Context context, int mode) {
        Dialog dialog;
        switch (mode) {
            case 1:
                this.dialog = new Dialog(context);
                // requestWindowFeature must come before setContentView, or Dialog throws.
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside touches do not close it; closing is left to the button
                // listeners and to DialogToggleRunnable or VisibilityDialogRunnable.
                this.dialog.setCancelable(false);
                this.dialog.setContentView(R.layout.dialog_vpn_detected);
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.dialog.setCanceledOnTouchOutside(false);
                // Set after setContentView so the window spans the full screen width.
                this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                MaterialButton negativeButton = (MaterialButton) this.dialog.findViewById(R.id.dialog_button_negative);
                dialog = this.dialog;
                View positiveButton = (MaterialButton) dialog.findViewById(R.id.dialog_button_positive);
                // Color.parseColor throws IllegalArgumentException if AppConfig.buttonColor is not
                // a valid color string.
                positiveButton.setBackgroundColor(Color.parseColor(AppConfig.buttonColor));
                // Codes 13 and 10 here differ from the 10 and 6 used in the private DNS branch;
                // ActionClickListener and ClickHandler act on them.
                negativeButton.setOnClickListener(new ActionClickListener(this, 13));
                positiveButton.setOnClickListener(new ClickHandler(this, context, 10));
                return;
            // Any mode other than 1 builds the private DNS variant with the same window settings.
            default:
                this.dialog = new Dialog(context);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setCancelable(false);
                this.dialog.setContentView(R.layout.dialog_private_dns);
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                negativeButton = (MaterialButton) this.dialog.findViewById(R.id.dialog_button_negative);
                dialog = this.dialog;
                positiveButton = (MaterialButton) dialog.findViewById(R.id.dialog_button_positive);
                positiveButton.setBackgroundColor(Color.parseColor(AppConfig.buttonColor));
                negativeButton.setOnClickListener(new ActionClickListener(this, 10));
                positiveButton.setOnClickListener(new ClickHandler(this, context, 6));
                return;
        }
    }
}
