/*
 * Shared View click handler with two unrelated jobs selected by type. Types 0 and 1 belong to the
 * movie and music cards of DefaultHomeDialogFragment and forward to selectCategory with the same
 * five views, so the highlight logic stays in one place. Type 2 belongs to the submit button of
 * the password-reset code dialog. It checks the four code boxes and, unless all are empty, queues
 * a check request whose reply goes to ApiResponseCallback with action 2.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import alerts.AlertHelper;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import network.NetworkManager;

public final class CategoryOtpClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final View otpInput2;
    public final View otpInput3;
    public final View otpInput4;
    public final KeyEvent.Callback activity;
    public final KeyEvent.Callback dialog;

    /**
     * Category constructor: slots are filled against their names, with the movie card in
     * otpInput2, the music card in otpInput3, the continue card in otpInput4, the movie check in
     * activity and the music check in dialog. type must be 0 or 1 for the casts in onClick to fit.
     */
    public CategoryOtpClickListener(DefaultHomeDialogFragment owner, CardView movieCard,
                                    CardView musicCard, ImageView movieCheck,
                                    ImageView musicCheck, CardView continueBtn, int type) {
        this.type = type;
        this.owner = owner;
        this.otpInput2 = movieCard;
        this.otpInput3 = musicCard;
        this.activity = movieCheck;
        this.dialog = musicCheck;
        this.otpInput4 = continueBtn;
    }

    /**
     * Always type 2. The LoginSignup goes into the activity field and the Dialog into the
     * dialog field.
     */
    public CategoryOtpClickListener(EditText otpInput1, EditText otpInput2, EditText otpInput3,
                                    EditText otpInput4, LoginSignup loginSignup, Dialog dialog) {
        this.type = 2;
        this.owner = otpInput1;
        this.otpInput2 = otpInput2;
        this.otpInput3 = otpInput3;
        this.otpInput4 = otpInput4;
        this.activity = loginSignup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                DefaultHomeDialogFragment owner = (DefaultHomeDialogFragment) this.owner;
                owner.selectCategory(
                        "movies",
                        (CardView) otpInput2,
                        (CardView) otpInput3,
                        (ImageView) activity,
                        (ImageView) dialog,
                        (CardView) otpInput4
                );
                break;

            case 1:
                DefaultHomeDialogFragment owner2 = (DefaultHomeDialogFragment) this.owner;
                owner2.selectCategory(
                        "music",
                        (CardView) otpInput2,
                        (CardView) otpInput3,
                        (ImageView) activity,
                        (ImageView) dialog,
                        (CardView) otpInput4
                );
                break;

            default:
                EditText otpInput1 = (EditText) this.owner;
                EditText editText2 = (EditText) otpInput2;
                EditText editText3 = (EditText) otpInput3;
                EditText editText4 = (EditText) otpInput4;
                LoginSignup loginSignup = (LoginSignup) activity;
                Dialog dialog = (Dialog) this.dialog;

                // matches("") is true only for an empty string, and the checks are joined with &&,
                // so the warning appears only when all four boxes are empty; a partly filled code
                // still goes to the server.
                if (otpInput1.getText().toString().matches("") && editText2.getText().toString().matches("") && editText3.getText().toString().matches("") && editText4.getText().toString().matches("")) {
                    AlertHelper.warning(loginSignup, "Please Enter a valid OTP.").show();
                } else {
                    // The reply handler gets the dialog plus the four boxes in the same order it
                    // needs for joining the code; failures go to ErrorHandler with code 23.
                    NetworkManager.getRequestQueue(loginSignup).add(new OtpRequest(AppConfig.apiUrl + "passwordResetCheckCode", new ApiResponseCallback(loginSignup, dialog, otpInput1, editText2, editText3, editText4, 2), new ErrorHandler(23), otpInput1, editText2, editText3, editText4, 2));
                }
                break;
        }
    }
}
