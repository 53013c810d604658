/*
 * Handles the plain-text reply to one of two password-reset requests made from LoginSignup. Each
 * known reply text is first mapped to a case number, and that number then picks the alert. With
 * kind 0, a sent code opens a four-digit code dialog. With any other kind, a successful update
 * clears the stored preferences and restarts at Splash. The dialog that made the request is closed
 * only on success, so every error leaves it open for another try.
 */
package com.calvirex.official.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.android.volley.Response;
import com.calvirex.official.CategoryOtpClickListener;
import com.calvirex.official.LoginSignup;
import com.calvirex.official.R;
import com.calvirex.official.Splash;

import alerts.AlertHelper;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * Handles a server reply as plain text. kind 0 means a reset-code request; any other kind means a
 * password update.
 */
public final class PasswordResetCallback implements Response.Listener<String> {
    /**
     * Selects the reply table: 0 for the reset-code request, any other value for the password
     * update.
     */
    public final int kind;
    public final LoginSignup loginActivity;
    /**
     * The dialog that sent the request.
     */
    public final Dialog dialog;

    public PasswordResetCallback(LoginSignup loginActivity, Dialog dialog, int kind) {
        this.kind = kind;
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        // Held as a DialogInterface so both success paths dismiss the request dialog through the
        // same local.
        DialogInterface dialog = this.dialog;
        // 3 is the success value: the success string leaves it unchanged, any unknown reply sets
        // -1.
        int replyCase = 3;
        switch (this.kind) {
            // A null reply throws NullPointerException at the getClass() call before any alert
            // shows.
            case 0:
                // Response to the reset code request: on success, open the code entry dialog
                response.getClass();
                LoginSignup loginActivity = this.loginActivity;
                // Matching is exact and case-sensitive. For example, "Email Not Registered" gives
                // 2 and a warning, and "Message has been sent" keeps 3. Any other text, such as
                // "OK", gives -1 and the generic error.
                switch (response) {
                    case "Something Went Wrong!":
                        replyCase = 0;
                        break;
                    // An empty reply is treated like the server's own error text.
                    case "":
                        replyCase = 1;
                        break;
                    case "Email Not Registered":
                        replyCase = 2;
                        break;
                    case "Message has been sent":
                        break;
                    default:
                        replyCase = -1;
                        break;
                }
                // Cases 0, 1 and -1 all show the same generic error, so only 2 and 3 lead to
                // different outcomes.
                switch (replyCase) {
                    case 0:
                    case 1:
                        AlertHelper.error(loginActivity, "Something Went Wrong!").show();
                        return;
                    case 2:
                        AlertHelper.warning(loginActivity, "Email Not Registered").show();
                        return;
                    case 3:
                        AlertHelper.success(loginActivity, "Code Sended To the Mail Address!").show();
                        // The request dialog is closed before the code dialog opens, so only one
                        // is on screen.
                        dialog.dismiss();
                        // The code dialog is built on the login activity, because the request
                        // dialog has just been dismissed.
                        Dialog optionsDialog = new Dialog(loginActivity);
                        optionsDialog.setContentView(R.layout.dialog_otp_field);
                        // A transparent window background leaves only the layout's own background
                        // showing.
                        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // findViewById returns null for an id missing from dialog_otp_field, and
                        // the listener setup below would then throw.
                        EditText digit1 = (EditText) optionsDialog.findViewById(R.id.txtfield_1);
                        EditText digit2 = (EditText) optionsDialog.findViewById(R.id.txtfield_2);
                        EditText digit3 = (EditText) optionsDialog.findViewById(R.id.txtfield_3);
                        EditText digit4 = (EditText) optionsDialog.findViewById(R.id.txtfield_4);
                        // The four fields form a chain, each paired with the next; the last field
                        // has no successor (null).
                        digit1.addTextChangedListener(new SingleDigitWatcher(digit1, digit2));
                        digit2.addTextChangedListener(new SingleDigitWatcher(digit2, digit3));
                        digit3.addTextChangedListener(new SingleDigitWatcher(digit3, digit4));
                        digit4.addTextChangedListener(new SingleDigitWatcher(digit4, null));
                        // Key listeners link fields 2 to 4 back to the one before; the first field
                        // has none.
                        digit2.setOnKeyListener(new BackspaceFocusListener(digit2, digit1));
                        digit3.setOnKeyListener(new BackspaceFocusListener(digit3, digit2));
                        digit4.setOnKeyListener(new BackspaceFocusListener(digit4, digit3));
                        // The submit listener receives all four fields and the code dialog, so it
                        // can reach both the digits and this dialog.
                        optionsDialog.findViewById(R.id.btnSubmitOtp).setOnClickListener(new CategoryOtpClickListener(digit1, digit2, digit3, digit4, loginActivity, optionsDialog));
                        optionsDialog.show();
                        return;
                    default:
                        AlertHelper.error(loginActivity, "Something Went Wrong!").show();
                        return;
                }
            // Every branch of case 0 returns, so this path runs only for a nonzero kind.
            default:
                // Response to the password update: on success, clear the session and restart at the splash screen
                response.getClass();
                Context context = this.loginActivity;
                // The update replies use the same mapping: "Invalid Request" gives 2, "Password
                // Updated successfully" keeps 3, and unknown text gives -1.
                switch (response) {
                    case "Something Went Wrong!":
                        replyCase = 0;
                        break;
                    case "":
                        replyCase = 1;
                        break;
                    case "Invalid Request":
                        replyCase = 2;
                        break;
                    case "Password Updated successfully":
                        break;
                    default:
                        replyCase = -1;
                        break;
                }
                switch (replyCase) {
                    case 0:
                    case 1:
                    // "Invalid Request" gets the same generic error as a failure, not its own
                    // message.
                    case 2:
                        AlertHelper.error(context, "Something Went Wrong!").show();
                        return;
                    case 3:
                        AlertHelper.success(context, "Password Updated successfully!").show();
                        // The request dialog is closed only here; every error case leaves it open.
                        dialog.dismiss();
                        // apply() updates the in-memory preferences at once, so Splash already
                        // reads an empty store.
                        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().clear().apply();
                        // The clear above drops every key in the "SharedPreferences" file, not
                        // just the password.
                        Intent intent = new Intent(context, Splash.class);
                        // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing Splash are finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // No NEW_TASK flag is added, which works because the context is the
                        // LoginSignup activity.
                        context.startActivity(intent);
                        return;
                    default:
                        AlertHelper.error(context, "Something Went Wrong!").show();
                        return;
                }
        }
    }
}
