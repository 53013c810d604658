/*
 * Switches an input card's background tint as a text field gains or loses focus, for a
 * LoginSignup. The constructor ties one LoginSignup, one field and one card together.
 * onFocusChange then reads the field's own focus state and tints the card either with
 * AppConfig.accentColor or with the input_card_background color resource.
 */
package com.calvirex.official;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.config.AppConfig;

public final class FocusTintListener implements View.OnFocusChangeListener {
    /**
     * Only selects a switch branch; every branch of onFocusChange does the same work, so any int
     * behaves alike.
     */
    public final int mode;
    public final CardView cardView;
    /**
     * Used as the Context that resolves the input_card_background color resource.
     */
    public final LoginSignup signup;
    public final TextView inputField;

    public FocusTintListener(LoginSignup loginSignup, TextView textView, CardView cardView, int mode) {
        this.mode = mode;
        this.signup = loginSignup;
        this.inputField = textView;
        this.cardView = cardView;
    }

    // Tints the card with the accent color while its field has focus
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The view and hasFocus arguments are not read; the state comes from
        // inputField.hasFocus(), so the tint follows the field's focus even if the listener is set
        // on a different view.
        CardView cardView = this.cardView;
        TextView textView = this.inputField;
        Context context = this.signup;
        switch (this.mode) {
            case 0:
                if (textView.hasFocus()) {
                    // Color.parseColor throws IllegalArgumentException when AppConfig.accentColor
                    // is not a color string such as #RRGGBB, so a bad config value fails the first
                    // time the field gains focus.
                    cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.accentColor)));
                    return;
                } else {
                    // Context.getColor needs API level 23 or higher and resolves the color against
                    // the current theme and configuration.
                    cardView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.input_card_background)));
                    return;
                }
            case 1:
                if (textView.hasFocus()) {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.accentColor)));
                    return;
                } else {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.input_card_background)));
                    return;
                }
            case 2:
                if (textView.hasFocus()) {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.accentColor)));
                    return;
                } else {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.input_card_background)));
                    return;
                }
            case 3:
                if (textView.hasFocus()) {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.accentColor)));
                    return;
                } else {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.input_card_background)));
                    return;
                }
            case 4:
                if (textView.hasFocus()) {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.accentColor)));
                    return;
                } else {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.input_card_background)));
                    return;
                }
            default:
                if (textView.hasFocus()) {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.accentColor)));
                    return;
                } else {
                    cardView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.input_card_background)));
                    return;
                }
        }
    }
}
