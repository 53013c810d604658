/*
 * Builds Volley POST form requests for seven different endpoints, with the integer mode deciding
 * which form fields are sent. Every mode sends the same x-api-key header taken from AppConfig.
 * getParams casts target to the screen that created the request and reads that screen's fields,
 * and casts payload to the value the screen passed in. Because Volley calls getHeaders and
 * getParams when it sends the request, those fields are read at send time, not when the request is
 * built. The second constructor fixes mode 6, which sends a code together with a hashed password
 * typed into an EditText.
 */
package com.calvirex.official;

import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import app.dispatch.ErrorHandler;

import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.PasswordResetCallback;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class FormRequest extends StringRequest {
    /**
     * Selects the form fields: 0 payment upload, 1 live TV search, 2 movie comment, 3 splash
     * device check, 4 coupon, 5 web series comment; any other value (6 from the second
     * constructor) is the code-and-password form.
     */
    public final int mode;
    /**
     * The runtime type must match the mode, because getParams casts it without checking; a
     * mismatch throws ClassCastException when Volley builds the body.
     */
    public final KeyEvent.Callback target;
    /**
     * Cast per mode to a String or an EditText, so its type is also tied to the mode.
     */
    public final Object payload;

    public FormRequest(KeyEvent.Callback holder, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, Object payload, int mode) {
        super(Method.POST, url, responseListener, errorListener);
        this.mode = mode;
        this.target = holder;
        this.payload = payload;
    }

    @Override
    public final Map getHeaders() {
        // Every branch builds an identical map, so the mode has no effect on the headers.
        switch (mode) {
            case 0:
                HashMap map = new HashMap();
                map.put("x-api-key", AppConfig.apiKey);
                return map;
            case 1:
                HashMap map4 = new HashMap();
                map4.put("x-api-key", AppConfig.apiKey);
                return map4;
            case 2:
                HashMap map5 = new HashMap();
                map5.put("x-api-key", AppConfig.apiKey);
                return map5;
            case 3:
                HashMap map6 = new HashMap();
                map6.put("x-api-key", AppConfig.apiKey);
                return map6;
            case 4:
                HashMap map7 = new HashMap();
                map7.put("x-api-key", AppConfig.apiKey);
                return map7;
            case 5:
                HashMap map8 = new HashMap();
                map8.put("x-api-key", AppConfig.apiKey);
                return map8;
            default:
                HashMap map9 = new HashMap();
                map9.put("x-api-key", AppConfig.apiKey);
                return map9;
        }
    }

    @Override
    public final Map getParams() {
        switch (mode) {
            case 0:
                HashMap map = new HashMap();
                CustomPaymentActivity customPaymentActivity = (CustomPaymentActivity) this.target;
                // The same index is used for the spinner items and for paymentMethods, so both
                // lists must hold the methods in the same order; a shorter paymentMethods list
                // throws on get.
                int selectedIndex = customPaymentActivity.paymentMethodSpinner.getSelectedIndex();
                map.put("user_id", String.valueOf(customPaymentActivity.userId));
                map.put("payment_type", customPaymentActivity.paymentMethodSpinner.getItems().get(selectedIndex).toString());
                // Reads the "payment_details" string from the JSON object of the chosen payment
                // method.
                map.put("payment_details", customPaymentActivity.paymentMethods.get(selectedIndex).getAsJsonObject().get("payment_details").getAsString());
                map.put("subscription_name", customPaymentActivity.planName);
                map.put("subscription_type", String.valueOf(customPaymentActivity.subscriptionType));
                map.put("subscription_time", String.valueOf(customPaymentActivity.planTime));
                map.put("subscription_amount", String.valueOf(customPaymentActivity.planAmount));
                map.put("subscription_currency", String.valueOf(customPaymentActivity.planCurrency));
                // In mode 0 the payload is the uploaded image, already encoded as a String by the
                // caller.
                map.put("uploaded_image", (String) this.payload);
                return map;
            case 1:
                HashMap map3 = new HashMap();
                map3.put("search", (String) this.payload);
                map3.put("onlypremium", String.valueOf(((LiveTVSearch) this.target).premiumOnly));
                return map3;
            case 2:
                HashMap map4 = new HashMap();
                MovieDetails movieDetails = (MovieDetails) this.target;
                map4.put("user_id", String.valueOf(movieDetails.userId));
                map4.put("content_id", String.valueOf(movieDetails.contentId));
                // Content type 1 marks a movie comment; mode 5 sends 2 for a web series.
                map4.put("content_type", String.valueOf(1));
                // The comment text is read from the EditText when the request is sent, so edits
                // made after queueing are included.
                map4.put("comment", ((EditText) this.payload).getText().toString());
                return map4;
            case 3:
                HashMap map5 = new HashMap();
                map5.put("encoded", (String) this.payload);
                // Sends the device's Settings.Secure ANDROID_ID, looked up through the Splash
                // screen's content resolver.
                map5.put("device", Settings.Secure.getString(((Splash) this.target).getContentResolver(), Settings.Secure.ANDROID_ID));
                return map5;
            case 4:
                HashMap map6 = new HashMap();
                map6.put("couponCode", (String) this.payload);
                map6.put("C_User_ID", String.valueOf(((SubscriptionList) this.target).userId));
                return map6;
            case 5:
                HashMap map7 = new HashMap();
                WebSeriesDetails webSeriesDetails = (WebSeriesDetails) this.target;
                map7.put("user_id", String.valueOf(webSeriesDetails.userId));
                map7.put("content_id", String.valueOf(webSeriesDetails.contentId));
                map7.put("content_type", String.valueOf(2));
                map7.put("comment", ((EditText) this.payload).getText().toString());
                return map7;
            default:
                HashMap map8 = new HashMap();
                map8.put("code", (String) this.payload);
                // Here target is the password EditText passed to the second constructor; only the
                // HashUtils hash of its text is put in the form, never the typed text.
                map8.put("pass", HashUtils.hash(((EditText) this.target).getText().toString()));
                return map8;
        }
    }

    /**
     * Sets mode to 6, so both switches take their default branch; the password callback and
     * ErrorHandler are passed on to Volley as the response and error listeners.
     */
    public FormRequest(String url, PasswordResetCallback listener, ErrorHandler errorHandler, String payload, EditText text) {
        super(Method.POST, url, listener, errorHandler);
        this.mode = 6;
        this.payload = payload;
        this.target = text;
    }
}
