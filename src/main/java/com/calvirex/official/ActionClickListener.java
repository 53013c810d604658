/*
 * Handles three kinds of click, chosen by mode: a single-choice dialog over a list of labels, a
 * signup form submit, and a password reset submit. The four inputs are stored as Object and cast
 * by the branch when onClick runs, so each caller must pass the types that mode expects. The
 * signup branch validates the fields in a fixed order and packs them into one encoded payload. It
 * then either registers at once or first posts the email to the otpVerifyMail endpoint. The reset
 * branch validates two password fields and posts them to the passwordResetPassword endpoint.
 */
package com.calvirex.official;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import alerts.AlertHelper;
import app.adapter.DialogCloseListener;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import network.NetworkManager;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.MonitorActivity;
import com.calvirex.official.utils.PasswordResetCallback;
import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 runs signup and 1 shows the choice dialog. Every other value, including the 2 set by the
     * five-argument constructor, runs the reset branch.
     */
    public final int mode;
    public final MonitorActivity owner;
    /**
     * The meaning of inputA to inputD depends on mode. In mode 0 they are the name, email,
     * password and confirm views. In mode 1 they are the label array, the current index holder,
     * the pending index holder and a float array. In the reset branch they are the two password
     * fields, a Dialog and a String. A wrong type only shows up as a ClassCastException when the
     * click happens.
     */
    public final Object inputA;
    public final Object inputB;
    public final Object inputC;
    public final Object inputD;

    public ActionClickListener(MonitorActivity owner, Object inputA, Object inputB, Object inputC, Object inputD, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
        this.inputD = inputD;
    }

    @Override
    public final void onClick(View view) {
        MonitorActivity owner = this.owner;
        Object inputA = this.inputA;
        Object inputB = this.inputB;
        Object inputC = this.inputC;
        Object inputD = this.inputD;
        switch (this.mode) {
            case 1: {
                int[] pendingChoice = (int[]) inputC;
                // In this branch the owner must be a Player, both for the dialog context and for
                // the Ok handler.
                AlertDialog.Builder builder = new AlertDialog.Builder((Player) owner, R.style.SpeedDialogTheme);
                int[] currentChoice = (int[]) inputB;
                // The item listener and the Ok handler get the same int[] objects, so a value one
                // of them writes into pendingChoice or currentChoice is seen by the other.
                // currentChoice[0] sets which item is checked when the dialog opens.
                builder.setSingleChoiceItems((String[]) inputA, currentChoice[0], new ActionClickListener3(pendingChoice, 2)).setPositiveButton("Ok", new PlaybackSpeedClickListener((Player) owner, (float[]) inputD, pendingChoice, currentChoice)).setNegativeButton("Cancel", new DialogCloseListener(2));
                builder.create().show();
                return;
            }
            case 0: {
                LoginSignup loginSignup = (LoginSignup) owner;
                // Loading is switched on before validation, so each early return below switches it
                // off again before showing its alert.
                loginSignup.loader.setLoading(true);
                TextView nameView = (TextView) inputA;
                // matches("") is true only for an empty string, so a field holding only spaces
                // passes this check.
                boolean nameEmpty = nameView.getText().toString().matches("");
                LoginSignup context = loginSignup.self;
                TextView passwordView = (TextView) inputC;
                TextView emailView = (TextView) inputB;
                TextView confirmView = (TextView) inputD;
                // Any empty field blocks submission.
                if (nameEmpty || emailView.getText().toString().matches("") || passwordView.getText().toString().matches("") || confirmView.getText().toString().matches("")) {
                    loginSignup.loader.setLoading(false);
                    AlertHelper.make(context, "Please Enter Your Details Correctly.").show();
                    return;
                }
                // The comparison is exact and untrimmed, so "abc" and "abc " count as different.
                if (!passwordView.getText().toString().equals(confirmView.getText().toString())) {
                    loginSignup.loader.setLoading(false);
                    AlertHelper.make(context, "Password and Confirm Password Not Matching.").show();
                    return;
                }
                String name = nameView.getText().toString();
                // Only the email is trimmed; the name and password are used exactly as typed.
                String email = emailView.getText().toString().trim();
                String password = passwordView.getText().toString();
                Pattern pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$");
                boolean matches = email == null ? false : pattern.matcher(email).matches();
                if (!matches) {
                    loginSignup.loader.setLoading(false);
                    AlertHelper.make(context, "Please Enter Valid Email Address.").show();
                    return;
                }
                String payload = "signup:" + name + ":" + email + ":" + LoginSignup.encodePassword(password);
                String encoded = HashUtils.encode(payload);
                // Only otpMode 1 goes through the OTP request; any other value registers straight
                // away with the encoded payload.
                if (loginSignup.otpMode != 1) {
                    loginSignup.register(encoded);
                    return;
                }
                RequestQueue queue = NetworkManager.getRequestQueue(context);
                // With variant 1, ApiRequest posts the email as mail with type signup. The success
                // callback is also handed the encoded payload.
                StringRequest request = new ApiRequest(AppConfig.apiUrl + "otpVerifyMail", new OtpSendCallback(loginSignup, encoded, 0), new LoginSignupCallback(loginSignup, 1), email, 1);
                // The initial timeout is 5000 ms, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
                return;
            }
            default: {
                EditText newPassword = (EditText) inputA;
                EditText confirmPassword = (EditText) inputB;
                // An empty new password and a mismatch with the confirmation get the same alert,
                // and neither sends a request.
                if (newPassword.getText().toString().matches("") || !newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    AlertHelper.make((LoginSignup) owner, "Please Enter a Valid Password!").show();
                    return;
                }
                String url = AppConfig.apiUrl + "passwordResetPassword";
                LoginSignup loginSignup = (LoginSignup) owner;
                // The Dialog goes to the success callback. The String from inputD and the
                // new-password field go to FormRequest.
                NetworkManager.getRequestQueue(loginSignup).add(new FormRequest(url, new PasswordResetCallback(loginSignup, (Dialog) inputC, 1), new ErrorHandler(23), (String) inputD, newPassword));
                return;
            }
        }
    }

    /**
     * Fixes mode 2, so onClick takes the default reset branch. Note that the argument order
     * differs from the general constructor.
     */
    public ActionClickListener(EditText newPassword, EditText confirmPassword, LoginSignup loginSignup, Dialog ok, String reset) {
        this.mode = 2;
        this.inputA = newPassword;
        this.inputB = confirmPassword;
        this.owner = loginSignup;
        this.inputC = ok;
        this.inputD = reset;
    }
}
