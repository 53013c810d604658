/*
 * Handles the reply to a request that sends a one-time code to an email. On "OTP has been sent" it
 * opens a dialog with four code boxes and a verify button wired to an OtpVerifyClickListener;
 * other replies show an alert. The mode is passed on reversed: mode 0 builds a listener in mode 1,
 * and any other mode builds one in mode 0. So on a valid code, a send in mode 0 ends in
 * onResetOtpVerified, and any other mode ends in onOtpVerified.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.android.volley.Response;
import com.calvirex.official.utils.BackspaceFocusListener;
import com.calvirex.official.utils.SingleDigitWatcher;

import alerts.AlertHelper;

public final class OtpSendCallback implements Response.Listener<String> {
    public final LoginSignup loginSignup;
    public final int mode;
    public final String email;

    public OtpSendCallback(LoginSignup loginSignup, String email, int mode) {
        this.mode = mode;
        this.loginSignup = loginSignup;
        this.email = email;
    }

    @Override
    public final void onResponse(String response) {
        switch (this.mode) {
            case 0: {
                LoginSignup signup = this.loginSignup;
                // The loader is stopped before any reply is handled, failures included.
                signup.loader.setLoading(false);
                final LoginSignup activity = signup.activity;
                switch (response) {
                    // An empty reply and the server's own error text show the same alert as an
                    // unknown reply.
                    case "Something Went Wrong!":
                    case "":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "OTP has been sent": {
                        Dialog dialog = new Dialog(activity);
                        // The dialog is not cancelable, so back presses and outside touches leave
                        // it open. Only a valid code, in OtpCodeCheckCallback, dismisses it.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_otp_verification);
                        // A transparent window background leaves visible only what the layout
                        // itself draws.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        EditText otp1 = dialog.findViewById(R.id.otp1);
                        EditText otp2 = dialog.findViewById(R.id.otp2);
                        EditText otp3 = dialog.findViewById(R.id.otp3);
                        EditText otp4 = dialog.findViewById(R.id.otp4);
                        // Each box's watcher gets that box and the next one, with null for the
                        // last. The key listeners on boxes 2 to 4 get the box and the previous
                        // one, so box 1 has none.
                        otp1.addTextChangedListener(new SingleDigitWatcher(otp1, otp2));
                        otp2.addTextChangedListener(new SingleDigitWatcher(otp2, otp3));
                        otp3.addTextChangedListener(new SingleDigitWatcher(otp3, otp4));
                        otp4.addTextChangedListener(new SingleDigitWatcher(otp4, null));
                        otp2.setOnKeyListener(new BackspaceFocusListener(otp2, otp1));
                        otp3.setOnKeyListener(new BackspaceFocusListener(otp3, otp2));
                        otp4.setOnKeyListener(new BackspaceFocusListener(otp4, otp3));
                        // The listener keeps this dialog and email, so a valid check can dismiss
                        // the dialog and pass the email on.
                        dialog.findViewById(R.id.verifyOtpBtn).setOnClickListener(new OtpVerifyClickListener(signup, otp1, otp2, otp3, otp4, dialog, this.email, 1));
                        dialog.show();
                        break;
                    }
                    // Shown as a warning rather than an error.
                    case "Email Not Registered":
                        AlertHelper.warning(activity, "Email Not Registered").show();
                        break;
                    default:
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                }
                break;
            }
            default: {
                LoginSignup signup = this.loginSignup;
                // Same reply handling as mode 0; only the mode given to the verify listener
                // differs.
                signup.loader.setLoading(false);
                final LoginSignup activity = signup.activity;
                switch (response) {
                    case "Something Went Wrong!":
                    case "":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "OTP has been sent": {
                        Dialog dialog = new Dialog(activity);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_otp_verification);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        EditText otp1 = dialog.findViewById(R.id.otp1);
                        EditText otp2 = dialog.findViewById(R.id.otp2);
                        EditText otp3 = dialog.findViewById(R.id.otp3);
                        EditText otp4 = dialog.findViewById(R.id.otp4);
                        otp1.addTextChangedListener(new SingleDigitWatcher(otp1, otp2));
                        otp2.addTextChangedListener(new SingleDigitWatcher(otp2, otp3));
                        otp3.addTextChangedListener(new SingleDigitWatcher(otp3, otp4));
                        otp4.addTextChangedListener(new SingleDigitWatcher(otp4, null));
                        otp2.setOnKeyListener(new BackspaceFocusListener(otp2, otp1));
                        otp3.setOnKeyListener(new BackspaceFocusListener(otp3, otp2));
                        otp4.setOnKeyListener(new BackspaceFocusListener(otp4, otp3));
                        // Mode 0 here makes a valid code end in onOtpVerified.
                        dialog.findViewById(R.id.verifyOtpBtn).setOnClickListener(new OtpVerifyClickListener(signup, otp1, otp2, otp3, otp4, dialog, this.email, 0));
                        dialog.show();
                        break;
                    }
                    case "Email Not Registered":
                        AlertHelper.warning(activity, "Email Not Registered").show();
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
