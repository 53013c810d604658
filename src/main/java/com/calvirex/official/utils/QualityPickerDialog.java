/*
 * Custom alert dialog whose title, message, icon and up to two buttons come from public fields the
 * caller sets before the first show. onCreate reads those fields once, so later changes are not
 * applied. A button is set up only when both its text and its DelayedPoster are present. Its click
 * then goes through DialogButtonClickListener to that poster.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calvirex.official.R;
import com.google.android.material.button.MaterialButton;

import app.config.AppConfig;

public final class QualityPickerDialog extends Dialog {
    /**
     * Defaults to true; onCreate applies it to both back-press and outside-touch cancelling.
     */
    public boolean cancelable;
    /**
     * Zero means no icon, and onCreate then hides the icon view.
     */
    public int iconRes;
    public String negativeText;
    public DelayedPoster negativeListener;
    public String message;
    public final FragmentActivity activity;
    public String title;
    public String positiveText;
    public DelayedPoster positiveListener;
    public int positiveIcon;
    public int negativeIcon;

    public QualityPickerDialog(FragmentActivity activity) {
        super(activity);
        this.cancelable = true;
        this.activity = activity;
    }

    /**
     * Sets the three positive-button fields together; call this before the dialog is first shown,
     * since onCreate reads them then.
     */
    public final void setPositiveAction(String text, int icon, DelayedPoster listener) {
        this.positiveText = text;
        this.positiveIcon = icon;
        this.positiveListener = listener;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(this.cancelable);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(this.cancelable);
        ((CardView) findViewById(R.id.alert_card)).setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.dialog_card_background));
        ImageView imageView = (ImageView) findViewById(R.id.alert_icon);
        // An iconRes of 0 hides the icon view with GONE, so it takes no space.
        if (this.iconRes != 0) {
            imageView.setImageResource(this.iconRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.alert_title);
        // A null title or message leaves the layout's own text in place.
        if (this.title != null) {
            textView.setText(this.title);
        }
        textView = (TextView) findViewById(R.id.alert_message);
        if (this.message != null) {
            textView.setText(this.message);
        }
        MaterialButton positiveButton = (MaterialButton) findViewById(R.id.dialog_button_positive);
        // The tint is applied even when the button ends up unused; parseColor throws on an invalid
        // color string.
        positiveButton.setBackgroundColor(Color.parseColor(AppConfig.buttonColor));
        // Without both text and listener, the button keeps the layout's default text and
        // visibility and gets no click listener.
        if (!(this.positiveText == null || this.positiveListener == null)) {
            positiveButton.setText(this.positiveText);
            // An icon res of 0 leaves the button without an icon.
            if (this.positiveIcon != 0) {
                positiveButton.setIcon(ContextCompat.getDrawable(this.activity, this.positiveIcon));
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new DialogButtonClickListener(this, 0));
        }
        MaterialButton negativeButton = (MaterialButton) findViewById(R.id.dialog_button_negative);
        // Unlike the positive button, a missing negative text or listener removes the button with
        // GONE.
        if (this.negativeText == null || this.negativeListener == null) {
            negativeButton.setVisibility(View.GONE);
            return;
        }
        negativeButton.setText(this.negativeText);
        if (this.negativeIcon != 0) {
            negativeButton.setIcon(ContextCompat.getDrawable(this.activity, this.negativeIcon));
        }
        negativeButton.setVisibility(View.VISIBLE);
        // Mode 1 takes the negative path in DialogButtonClickListener.
        negativeButton.setOnClickListener(new DialogButtonClickListener(this, 1));
    }
}
