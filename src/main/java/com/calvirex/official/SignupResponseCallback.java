/*
 * Handles the server's text reply to a signup attempt. Unless the body is "invalid" or empty, it
 * parses the body as JSON and reads the Status value without its quotes. Success saves the raw
 * reply, goes to Splash and finishes. "Invalid Credential" hashes a colon-joined signup string and
 * posts it to the authentication endpoint, with LoginSignupCallback modes 3 and 4 attached. Any
 * other reply shows a generic error, and the loader is turned off at the end.
 */
package com.calvirex.official;

import android.content.Intent;

import com.android.volley.Response;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import alerts.AlertHelper;
import app.config.AppConfig;
import network.NetworkManager;

public final class SignupResponseCallback implements Response.Listener<String> {
    public final LoginSignup loginSignup;
    public final String name;
    public final String email;
    public final String password;

    public SignupResponseCallback(LoginSignup loginSignup, String name, String email, String password) {
        this.loginSignup = loginSignup;
        this.name = name;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onResponse(String response) {
        int i = LoginSignup.defaultType;

        LoginSignup loginSignup = this.loginSignup;
        LoginSignup contextActivity = loginSignup.activity;

        boolean isEmpty = response.equals("");
        // "invalid" and an empty body are not JSON, so only parse other responses
        String status = "";
        if (!response.equals("invalid") && !isEmpty) {
            JsonObject message = new Gson().fromJson(response, JsonObject.class);
            // toString gives the JSON form of a string with its quotes, for example
            // "\"Successful\"". The substring then keeps characters 1 to 10, which gives
            // Successful.
            status = message.get("Status").toString();
            status = status.substring(1, status.length() - 1);
        }

        if (response.equals("invalid")) {
            AlertHelper.error(contextActivity, "Invalid Request.").show();
        } else if (status.equals("Successful")) {
            AlertHelper.success(contextActivity, "Logged in Successfully.").show();
            loginSignup.saveUserData(response);
            loginSignup.startActivity(new Intent(loginSignup, Splash.class));
            loginSignup.finish();
        } else if (status.equals("Invalid Credential")) {
            // The plain password is never joined directly. It goes through LoginSignup.encode, and
            // the whole joined string is then hashed.
            String saveString = "signup:" + name + ":" + email + ":" + LoginSignup.encode(password);
            saveString = HashUtils.hash(saveString);

            String socialCheckUrl = AppConfig.apiUrl + "authentication";

            NetworkManager.getRequestQueue(contextActivity).add(new ApiRequest(
                    socialCheckUrl,
                    new LoginSignupCallback(loginSignup, 3),
                    new LoginSignupCallback(loginSignup, 4),
                    saveString,
                    3));
        } else {
            AlertHelper.error(contextActivity, "Something Went Wrong!").show();
        }

        // This runs after every branch, even the one that finished the activity. It is skipped
        // only if parsing above throws.
        loginSignup.loader.setLoading(false);
    }
}
