package com.calvirex.official.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.media.session.p_2;

import com.calvirex.official.R;
import com.google.android.material.button.MaterialButton;

import app.config.AppConfig;
import app.ui.ClickHandler;

/**
 * The monitor's no-internet dialog. Like the other monitor dialogs it cannot be cancelled; its
 * Retry button restarts the app at Splash (ClickHandler 8).
 */
public final class NoInternetDialog {
    private NoInternetDialog() {
    }

    /** Builds the dialog of the holder's MonitorActivity (b) and keeps it in the holder (c). */
    public static void attach(p_2 holder) {
        MonitorActivity activity = (MonitorActivity) holder.b;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(-1, -2);
        MaterialButton retry = (MaterialButton) dialog.findViewById(R.id.dialog_button_positive);
        retry.setBackgroundColor(Color.parseColor(AppConfig.buttonColor));
        holder.c = dialog;
        retry.setOnClickListener(new ClickHandler(holder, activity, 8));
    }
}
