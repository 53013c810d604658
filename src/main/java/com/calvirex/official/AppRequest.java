/*
 * Builds a Volley POST request whose form body depends on a variant fixed at construction: 0 sends
 * the device's Android ID read through a Home activity, 1 sends a Player's stream URL, and any
 * other value sends the trimmed text of a TextView under mail. Every variant sends the same
 * x-api-key header taken from AppConfig.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calvirex.official.utils.MonitorActivity;
import com.calvirex.official.utils.PasswordResetCallback;

import app.config.AppConfig;
import app.dispatch.ErrorHandler;

import java.util.HashMap;
import java.util.Map;

public final class AppRequest extends StringRequest {

    /**
     * Selects the body in getParams. The TextView constructor fixes it at 2, while the activity
     * constructor takes it from the caller, who must pair 0 with a Home and 1 with a Player.
     */
    public final int variant;
    public final KeyEvent.Callback host; // Home, Player or TextView

    public AppRequest(MonitorActivity activity, String link, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int variant) {
        super(Method.POST, link, responseListener, errorListener);
        this.variant = variant;
        this.host = activity;
    }

    public AppRequest(String link, PasswordResetCallback responseListener, ErrorHandler errorListener, TextView editText) {
        super(Method.POST, link, responseListener, errorListener);
        this.variant = 2;
        this.host = editText;
    }

    @Override
    public final Map<String, String> getParams() {
        // The host is cast to the type its variant expects, so a mismatched pair throws
        // ClassCastException when Volley asks for the body. Values are read at that point, not
        // when the request is constructed.
        switch (variant) {
            case 1:
                Player player = (Player) host;
                Map<String, String> paramsB = new HashMap<>();
                paramsB.put("url", player.streamUrl);
                return paramsB;
            default:
                TextView textView = (TextView) host;
                Map<String, String> paramsC = new HashMap<>();
                paramsC.put("mail", textView.getText().toString().trim());
                return paramsC;
            case 0:
                Home home = (Home) host;
                Map<String, String> paramsA = new HashMap<>();
                paramsA.put("device", Settings.Secure.getString(home.getContentResolver(), Settings.Secure.ANDROID_ID));
                return paramsA;
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        switch (variant) {
            case 1: {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            case 2: {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
            default: {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", AppConfig.apiKey);
                return headers;
            }
        }
    }
}
