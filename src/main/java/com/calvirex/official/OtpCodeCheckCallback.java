/*
 * Handles the server's reply to a one-time-code check. It stops the loader, then matches the reply
 * text exactly. In mode 0 a valid code goes to onResetOtpVerified, and in any other mode to
 * onOtpVerified; every other reply only shows an alert.
 */
package com.calvirex.official;

import android.app.Dialog;

import com.android.volley.Response;

import alerts.AlertHelper;

public final class OtpCodeCheckCallback implements Response.Listener<String> {
    public final LoginSignup loginSignup;
    public final int mode;
    public final Dialog dialog;
    public final String email;

    public OtpCodeCheckCallback(LoginSignup loginSignup, Dialog dialog, String email, int mode) {
        this.mode = mode;
        this.loginSignup = loginSignup;
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public final void onResponse(String response) {
        String email = this.email;
        Dialog dialog = this.dialog;
        final LoginSignup loginSignup = this.loginSignup;
        switch (this.mode) {
            // Mode 0 comes from the non-zero mode of OtpVerifyClickListener, and mode 1 from its
            // mode 0.
            case 0: {
                loginSignup.loader.setLoading(false);
                final LoginSignup activity = loginSignup.activity;
                switch (response) {
                    // Matching is exact and case-sensitive, so "Valid Code" falls to default. Only
                    // this reply dismisses the dialog; on every other reply it stays open for
                    // another try.
                    case "valid Code":
                        dialog.dismiss();
                        loginSignup.onResetOtpVerified(email);
                        break;
                    case "Expired":
                        AlertHelper.warning(activity, "Code already Expired!").show();
                        break;
                    // An invalid request and any unknown reply show the same error alert.
                    case "Invalid Request":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "Used Code":
                        AlertHelper.warning(activity, "Code already Used!").show();
                        break;
                    default:
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                }
                break;
            }
            default: {
                loginSignup.loader.setLoading(false);
                final LoginSignup activity = loginSignup.activity;
                switch (response) {
                    // Same handling as mode 0; only the method reached on a valid code differs.
                    case "valid Code":
                        dialog.dismiss();
                        loginSignup.onOtpVerified(email);
                        break;
                    case "Expired":
                        AlertHelper.warning(activity, "Code already Expired!").show();
                        break;
                    case "Invalid Request":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "Used Code":
                        AlertHelper.warning(activity, "Code already Used!").show();
                        break;
                    default:
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                }
                break;
            }
        }
    }
}
