/*
 * Click handler for the verify button of the code dialog. It checks that all four boxes hold text,
 * then starts the loader and queues an OtpRequest to passwordResetCheckCode that carries the four
 * boxes. Both modes use that endpoint. Mode 0 attaches an OtpCodeCheckCallback in mode 1,
 * LoginSignupCallback 10 and a last argument of 0. Any other mode attaches a check callback in
 * mode 0, LoginSignupCallback 9 and a last argument of 1.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import alerts.AlertHelper;
import app.config.AppConfig;
import network.NetworkManager;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final LoginSignup loginSignup;
    public final EditText otp1;
    public final EditText otp2;
    public final EditText otp3;
    public final EditText otp4;
    public final Dialog dialog;
    public final String email;
    public final int mode;

    public OtpVerifyClickListener(LoginSignup loginSignup, EditText otp1, EditText otp2, EditText otp3, EditText otp4, Dialog dialog, String email, int mode) {
        this.mode = mode;
        this.loginSignup = loginSignup;
        this.otp1 = otp1;
        this.otp2 = otp2;
        this.otp3 = otp3;
        this.otp4 = otp4;
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public final void onClick(View view) {
        final String email = this.email;
        final Dialog dialog = this.dialog;
        final LoginSignup loginSignup = this.loginSignup;
        switch (this.mode) {
            case 0: {
                // Reads the class constant; the value is not used.
                int defaultInt = LoginSignup.DEFAULT_INT;
                final EditText editText = this.otp1;
                boolean matches = editText.getText().toString().matches("");
                final EditText editText2 = this.otp2;
                final LoginSignup activity = loginSignup.activity;
                final EditText editText3 = this.otp3;
                final EditText editText4 = this.otp4;
                // The request goes out only when every box is filled; matches("") is true only
                // for an empty string. Any empty box triggers the warning.
                if (!matches && !editText2.getText().toString().matches("") && !editText3.getText().toString().matches("") && !editText4.getText().toString().matches("")) {
                    // The loader is switched on before queueing; OtpCodeCheckCallback switches it
                    // off when a reply arrives.
                    loginSignup.loader.setLoading(true);
                    // With check callback mode 1, a valid code leads to onOtpVerified.
                    NetworkManager.getRequestQueue(activity).add(new OtpRequest(AppConfig.apiUrl + "passwordResetCheckCode", new OtpCodeCheckCallback(loginSignup, dialog, email, 1), new LoginSignupCallback(loginSignup, 10), editText, editText2, editText3, editText4, 0));
                    break;
                } else {
                    // Nothing is sent, and the dialog stays open so the missing digits can be
                    // entered.
                    AlertHelper.warning(activity, "Please Enter a valid OTP.").show();
                    break;
                }
            }
            default: {
                // Reads the class constant; the value is not used.
                int defaultInt = LoginSignup.DEFAULT_INT;
                final EditText editText = this.otp1;
                boolean matches2 = editText.getText().toString().matches("");
                final EditText editText2 = this.otp2;
                final LoginSignup activity = loginSignup.activity;
                final EditText editText3 = this.otp3;
                final EditText editText4 = this.otp4;
                // Same all-boxes-filled check as the first branch.
                if (!matches2 && !editText2.getText().toString().matches("") && !editText3.getText().toString().matches("") && !editText4.getText().toString().matches("")) {
                    loginSignup.loader.setLoading(true);
                    // With check callback mode 0, a valid code leads to onResetOtpVerified.
                    NetworkManager.getRequestQueue(activity).add(new OtpRequest(AppConfig.apiUrl + "passwordResetCheckCode", new OtpCodeCheckCallback(loginSignup, dialog, email, 0), new LoginSignupCallback(loginSignup, 9), editText, editText2, editText3, editText4, 1));
                    break;
                } else {
                    AlertHelper.warning(activity, "Please Enter a valid OTP.").show();
                    break;
                }
            }
        }
    }
}
