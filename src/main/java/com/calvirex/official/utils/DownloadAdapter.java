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
public final class DownloadAdapter implements Response.Listener<String> {
    public final int kind;
    public final LoginSignup loginActivity;
    public final Dialog dialog;

    public DownloadAdapter(LoginSignup loginActivity, Dialog dialog, int i) {
        this.kind = i;
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String str) {
        DialogInterface dialog = this.dialog;
        // 3 is the success value: the success string leaves it unchanged, any unknown reply sets
        // -1.
        int i = 3;
        switch (this.kind) {
            case 0:
                // Response to the reset code request: on success, open the code entry dialog
                str.getClass();
                LoginSignup loginActivity = this.loginActivity;
                switch (str) {
                    case "Something Went Wrong!":
                        i = 0;
                        break;
                    // An empty reply is treated like the server's own error text.
                    case "":
                        i = 1;
                        break;
                    case "Email Not Registered":
                        i = 2;
                        break;
                    case "Message has been sent":
                        break;
                    default:
                        i = -1;
                        break;
                }
                switch (i) {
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
                        Dialog optionsDialog = new Dialog(loginActivity);
                        optionsDialog.setContentView(R.layout.dialog_otp_field);
                        // A transparent window background leaves only the layout's own background
                        // showing.
                        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        EditText editText = (EditText) optionsDialog.findViewById(R.id.txtfield_1);
                        EditText editText2 = (EditText) optionsDialog.findViewById(R.id.txtfield_2);
                        EditText editText3 = (EditText) optionsDialog.findViewById(R.id.txtfield_3);
                        EditText editText4 = (EditText) optionsDialog.findViewById(R.id.txtfield_4);
                        // The four fields form a chain, each paired with the next; the last field
                        // has no successor (null).
                        editText.addTextChangedListener(new SingleDigitWatcher(editText, editText2));
                        editText2.addTextChangedListener(new SingleDigitWatcher(editText2, editText3));
                        editText3.addTextChangedListener(new SingleDigitWatcher(editText3, editText4));
                        editText4.addTextChangedListener(new SingleDigitWatcher(editText4, null));
                        // Key listeners link fields 2 to 4 back to the one before; the first field
                        // has none.
                        editText2.setOnKeyListener(new BackspaceFocusListener(editText2, editText));
                        editText3.setOnKeyListener(new BackspaceFocusListener(editText3, editText2));
                        editText4.setOnKeyListener(new BackspaceFocusListener(editText4, editText3));
                        optionsDialog.findViewById(R.id.btnSubmitOtp).setOnClickListener(new CategoryOtpClickListener(editText, editText2, editText3, editText4, loginActivity, optionsDialog));
                        optionsDialog.show();
                        return;
                    default:
                        AlertHelper.error(loginActivity, "Something Went Wrong!").show();
                        return;
                }
            default:
                // Response to the password update: on success, clear the session and restart at the splash screen
                str.getClass();
                Context context = this.loginActivity;
                switch (str) {
                    case "Something Went Wrong!":
                        i = 0;
                        break;
                    case "":
                        i = 1;
                        break;
                    case "Invalid Request":
                        i = 2;
                        break;
                    case "Password Updated successfully":
                        break;
                    default:
                        i = -1;
                        break;
                }
                switch (i) {
                    case 0:
                    case 1:
                    // "Invalid Request" gets the same generic error as a failure, not its own
                    // message.
                    case 2:
                        AlertHelper.error(context, "Something Went Wrong!").show();
                        return;
                    case 3:
                        AlertHelper.success(context, "Password Updated successfully!").show();
                        dialog.dismiss();
                        // apply() updates the in-memory preferences at once, so Splash already
                        // reads an empty store.
                        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().clear().apply();
                        Intent intent = new Intent(context, Splash.class);
                        // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing Splash are finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        return;
                    default:
                        AlertHelper.error(context, "Something Went Wrong!").show();
                        return;
                }
        }
    }
}
