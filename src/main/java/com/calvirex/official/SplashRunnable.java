/*
 * Performs one of three splash steps chosen by mode. Mode 0 checks the configured package name and
 * starts an IP lookup, mode 1 posts the saved credentials to the authentication endpoint, and any
 * other mode starts the next screen and finishes the splash. Modes 0 and 1 hand their results to
 * callbacks.
 */
package com.calvirex.official;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.content.Intent;

import alerts.AlertHelper;
import app.callbacks.ResponseCallback;
import app.config.AppConfig;
import com.calvirex.official.utils.HashUtils;
import app.dispatch.ErrorHandler;
import network.NetworkManager;

import java.util.Objects;

public final class SplashRunnable implements Runnable {
    public final int mode;
    public final Splash splash;

    public SplashRunnable(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void run() {
        Splash splash = this.splash;
        switch (mode) {
            case 0:
                // Only an empty or matching package setting may continue to the IP lookup
                if (Objects.equals(AppConfig.packageName, "")) {
                    NetworkManager.getRequestQueue(splash).add(new StringRequest(0, AppConfig.ipLookupUrl,
                            new SplashCallback(splash, 0), new SplashCallback(splash, 1)));
                } else if ("com.calvirex.official".equals(AppConfig.packageName)) {
                    NetworkManager.getRequestQueue(splash).add(new StringRequest(0, AppConfig.ipLookupUrl,
                            new SplashCallback(splash, 2), new SplashCallback(splash, 3)));
                } else {
                    // Any other package setting stops at the splash with an error toast.
                    AlertHelper.make(splash.context, "Invalid Package Name!").show();
                    splash.finish();
                }
                return;
            case 1:
                Splash activity = this.splash;
                // savedCredentials must be a JSON object with Email and Password strings; a
                // missing member makes get return null and the line below throws. The credentials
                // are joined as login:email:password before HashUtils.encode.
                com.google.gson.JsonObject credentials = new com.google.gson.Gson()
                        .fromJson(activity.savedCredentials, com.google.gson.JsonObject.class);
                String encoded = HashUtils.encode("login:" + credentials.get("Email").getAsString() + ":" + credentials.get("Password").getAsString());
                String defaultHome = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("default_home", "movies");
                RequestQueue queue = NetworkManager.getRequestQueue(activity.context);

                FormRequest authRequest = new FormRequest(activity,
                        AppConfig.apiUrl + "authentication",
                        new ResponseCallback(activity, defaultHome, 12),
                        new ErrorHandler(18),
                        encoded, 3);

                // Raises the per-attempt timeout to 5000 ms and keeps Volley's default retry count
                // and backoff multiplier.
                authRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(authRequest);
                return;
            default:
                String notification = Splash.notificationData;
                splash.prepareLaunch();
                Intent intent;
                // loginMandatory 0 opens Home with the saved default_home, or movies if none is
                // saved. Any other value opens LoginSignup.
                if (splash.loginMandatory == 0) {
                    intent = new Intent(splash, Home.class);
                    intent.putExtra("default_home", splash.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("default_home", "movies"));
                } else {
                    intent = new Intent(splash, LoginSignup.class);
                }
                // A deep link, if present, becomes the intent's data. Both paths attach
                // notificationData, which is then reset to an empty string so it is delivered
                // once.
                if (splash.deepLinkUri != null) {
                    Intent intent_ = intent.setData(splash.deepLinkUri);
                    intent_.putExtra("Notification_Data", Splash.notificationData);
                    splash.startActivity(intent_);
                } else {
                    intent.putExtra("Notification_Data", Splash.notificationData);
                    splash.startActivity(intent);
                }
                Splash.notificationData = "";
                splash.finish();
                return;
        }
    }
}
