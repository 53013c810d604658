package com.calvirex.official;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.android.volley.Response;
import com.calvirex.official.utils.BackspaceFocusListener;
import com.calvirex.official.utils.SingleDigitWatcher;

import alerts.AlertHelper;

/**
 * Handles the reply to an OTP send request. The two mode branches differ only in the mode given to
 * OtpVerifyClickListener: mode 0 passes 1, every other mode passes 0.
 */
public final class OtpSendCallback implements Response.Listener<String> {
    public final LoginSignup loginSignup;
    public final int mode;
    public final String email;

    public OtpSendCallback(LoginSignup loginSignup, String str, int m) {
        this.mode = m;
        this.loginSignup = loginSignup;
        this.email = str;
    }

    @Override
    public final void onResponse(String str) {
        switch (this.mode) {
            case 0: {
                LoginSignup signup = this.loginSignup;
                // The loader is cleared before any branch, so every reply stops it, including
                // unknown text.
                signup.loader.setLoading(false);
                final LoginSignup activity = signup.activity;
                switch (str) {
                    case "Something Went Wrong!":
                    // An empty reply is shown exactly like the server's own failure text.
                    case "":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "OTP has been sent": {
                        Dialog dialog = new Dialog(activity);
                        // Not cancelable, so the user cannot dismiss it; OtpCodeCheckCallback
                        // dismisses it only on "valid Code".
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_otp_verification);
                        // A transparent window background leaves only the layout's own drawing
                        // visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        EditText editText = dialog.findViewById(R.id.otp1);
                        EditText editText2 = dialog.findViewById(R.id.otp2);
                        EditText editText3 = dialog.findViewById(R.id.otp3);
                        EditText editText4 = dialog.findViewById(R.id.otp4);
                        // Each watcher gets the next box; the fourth gets null because no box
                        // follows it.
                        editText.addTextChangedListener(new SingleDigitWatcher(editText, editText2));
                        editText2.addTextChangedListener(new SingleDigitWatcher(editText2, editText3));
                        editText3.addTextChangedListener(new SingleDigitWatcher(editText3, editText4));
                        editText4.addTextChangedListener(new SingleDigitWatcher(editText4, null));
                        // Backspace listeners link a box to the one before it; the first box has
                        // none since nothing precedes it.
                        editText2.setOnKeyListener(new BackspaceFocusListener(editText2, editText));
                        editText3.setOnKeyListener(new BackspaceFocusListener(editText3, editText2));
                        editText4.setOnKeyListener(new BackspaceFocusListener(editText4, editText3));
                        // Chain for this branch: verify mode 1 uses OtpCodeCheckCallback mode 0,
                        // which ends in onResetOtpVerified.
                        dialog.findViewById(R.id.verifyOtpBtn).setOnClickListener(new OtpVerifyClickListener(signup, editText, editText2, editText3, editText4, dialog, this.email, 1));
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
            default: {
                LoginSignup signup = this.loginSignup;
                signup.loader.setLoading(false);
                final LoginSignup activity = signup.activity;
                switch (str) {
                    case "Something Went Wrong!":
                    case "":
                        AlertHelper.error(activity, "Something Went Wrong!").show();
                        break;
                    case "OTP has been sent": {
                        Dialog dialog = new Dialog(activity);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_otp_verification);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        EditText editText = dialog.findViewById(R.id.otp1);
                        EditText editText2 = dialog.findViewById(R.id.otp2);
                        EditText editText3 = dialog.findViewById(R.id.otp3);
                        EditText editText4 = dialog.findViewById(R.id.otp4);
                        editText.addTextChangedListener(new SingleDigitWatcher(editText, editText2));
                        editText2.addTextChangedListener(new SingleDigitWatcher(editText2, editText3));
                        editText3.addTextChangedListener(new SingleDigitWatcher(editText3, editText4));
                        editText4.addTextChangedListener(new SingleDigitWatcher(editText4, null));
                        editText2.setOnKeyListener(new BackspaceFocusListener(editText2, editText));
                        editText3.setOnKeyListener(new BackspaceFocusListener(editText3, editText2));
                        editText4.setOnKeyListener(new BackspaceFocusListener(editText4, editText3));
                        // Chain for this branch: verify mode 0 uses OtpCodeCheckCallback mode 1,
                        // which ends in onOtpVerified.
                        dialog.findViewById(R.id.verifyOtpBtn).setOnClickListener(new OtpVerifyClickListener(signup, editText, editText2, editText3, editText4, dialog, this.email, 0));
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
