/*
 * Builds the monitor's no-internet dialog for the MonitorActivity held in the given OwnedValue and
 * stores it back in that holder. The Retry handler is built from the same holder, so it can reach
 * the dialog through it.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.calvirex.official.R;
import com.google.android.material.button.MaterialButton;

import app.config.AppConfig;
import app.ui.ClickHandler;
import holder.OwnedValue;

/**
 * The monitor's no-internet dialog. Like the other monitor dialogs it cannot be cancelled; its
 * Retry button restarts the app at Splash (ClickHandler 8).
 */
public final class NoInternetDialog {
    /**
     * Only the static attach is used; the class is never instantiated.
     */
    private NoInternetDialog() {
    }

    /** Builds the dialog of the holder's MonitorActivity (owner) and keeps it in the holder (value). */
    public static void attach(OwnedValue holder) {
        MonitorActivity activity = (MonitorActivity) holder.owner;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are both turned off, so the dialog stays up until code
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_internet);
        // The window background is made transparent so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The layout is set after setContentView so the dialog spans the full width and wraps its
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MaterialButton retry = (MaterialButton) dialog.findViewById(R.id.dialog_button_positive);
        // Color.parseColor throws IllegalArgumentException if AppConfig.buttonColor is not a valid
        // color string.
        retry.setBackgroundColor(Color.parseColor(AppConfig.buttonColor));
        // The ClickHandler made on the next line receives this same holder, so it can reach this
        // dialog.
        holder.value = dialog;
        retry.setOnClickListener(new ClickHandler(holder, activity, 8));
    }
}
