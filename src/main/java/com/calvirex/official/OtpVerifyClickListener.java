package com.calvirex.official;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import alerts.AlertHelper;
import app.config.AppConfig;
import network.NetworkManager;

/**
 * Sends the four OTP boxes for checking. The mode picks which flow the result continues in.
 */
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
        switch (this.mode) {
            case 0: {
                // The request goes out only when every box is filled; matches("") is true only
                // for an empty string. Any empty box triggers the warning.
                if (!otp1.getText().toString().matches("") && !otp2.getText().toString().matches("") && !otp3.getText().toString().matches("") && !otp4.getText().toString().matches("")) {
                    // The loader is turned on before queueing; OtpCodeCheckCallback turns it off
                    // on every reply.
                    loginSignup.loader.setLoading(true);
                    // Mode 0 pairs OtpCodeCheckCallback mode 1 (onOtpVerified),
                    // LoginSignupCallback 10 and request flag 0.
                    NetworkManager.getRequestQueue(loginSignup).add(new OtpRequest(AppConfig.apiUrl + "passwordResetCheckCode", new OtpCodeCheckCallback(loginSignup, dialog, email, 1), new LoginSignupCallback(loginSignup, 10), otp1, otp2, otp3, otp4, 0));
                    break;
                } else {
                    AlertHelper.warning(loginSignup, "Please Enter a valid OTP.").show();
                    break;
                }
            }
            default: {
                if (!otp1.getText().toString().matches("") && !otp2.getText().toString().matches("") && !otp3.getText().toString().matches("") && !otp4.getText().toString().matches("")) {
                    loginSignup.loader.setLoading(true);
                    // Other modes pair OtpCodeCheckCallback mode 0 (onResetOtpVerified),
                    // LoginSignupCallback 9 and request flag 1, using the same endpoint.
                    NetworkManager.getRequestQueue(loginSignup).add(new OtpRequest(AppConfig.apiUrl + "passwordResetCheckCode", new OtpCodeCheckCallback(loginSignup, dialog, email, 0), new LoginSignupCallback(loginSignup, 9), otp1, otp2, otp3, otp4, 1));
                    break;
                } else {
                    AlertHelper.warning(loginSignup, "Please Enter a valid OTP.").show();
                    break;
                }
            }
        }
    }
}
