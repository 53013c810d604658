/*
 * Builds a dialog with no title and a transparent window from a shared alert layout, then fills in
 * its icon, title, message and two buttons. Cancel only dismisses the dialog. Get Token starts
 * adstokenwebview with a URL extra made by appending the device id to AppConfig.shortenerTokenUrl,
 * then dismisses the dialog.
 */
package models;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvirex.official.R;
import com.calvirex.official.adstokenwebview;
import com.calvirex.official.utils.HashUtils;
import com.google.android.material.button.MaterialButton;

import app.config.AppConfig;

/**
 * Shown when the server answers a link request with "Token has expired.": the links need a fresh
 * ad token. "Get Token" opens the token page for this device (adstokenwebview hands it to the
 * browser); after visiting it the user taps the button again.
 */
public final class TokenExpiredDialog extends Dialog {

    public TokenExpiredDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) findViewById(R.id.alert_icon)).setImageResource(R.drawable.ic_download_restricted);
        ((TextView) findViewById(R.id.alert_title)).setText("Token Expired");
        ((TextView) findViewById(R.id.alert_message)).setText(
                "Your access token has expired. Get a new token, then try again.");
        MaterialButton cancel = findViewById(R.id.dialog_button_negative);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dismiss());
        MaterialButton getToken = findViewById(R.id.dialog_button_positive);
        getToken.setText("Get Token");
        getToken.setOnClickListener(v -> {
            Intent intent = new Intent(context, adstokenwebview.class);
            // The value joins the base url and the device id directly, with no separator added,
            // and the receiving activity reads it under the key "URL".
            intent.putExtra("URL", AppConfig.shortenerTokenUrl + HashUtils.getDeviceId(context));
            context.startActivity(intent);
            // Dismissed after the activity starts, so no dialog remains when the user comes back;
            // the failed request then has to be tried again by the user.
            dismiss();
        });
    }
}
