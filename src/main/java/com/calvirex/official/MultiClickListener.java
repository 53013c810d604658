/*
 * Routes button taps through one onClick, choosing the work by an integer mode and casting three
 * Object fields to whatever that mode expects. The login and reset paths check text fields and
 * show AlertHelper messages on bad input. Otherwise they queue Volley requests on NetworkManager's
 * queue with a 5 second initial timeout.
 */
package com.calvirex.official;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import alerts.AlertHelper;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import network.NetworkManager;

import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.PasswordResetCallback;

import java.util.regex.Pattern;

public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Object target;
    public final Object view;

    /**
     * Fixes mode 3, which falls to the default branch, so this always builds the password reset
     * handler: view is the email field, target the LoginSignup, payload the dialog passed to the
     * reset callback.
     */
    public MultiClickListener(TextView view, LoginSignup target, Dialog payload) {
        this.mode = 3;
        this.view = view;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Casts in onClick expect target, view and payload as follows. Mode 0 takes a LoginSignup,
     * email field and password field. Mode 1 takes a Player, Handler and PlayerHideRunnable. Mode
     * 2 takes a CountDownTimer (may be null), Dialog and Context. A mismatch throws
     * ClassCastException on click.
     */
    public MultiClickListener(Object target, Object view, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.payload = payload;
    }

    // Mode 0 submits the login form, 1 unlocks the player controls,
    // 2 leaves the subscription prompt, any other mode sends a password reset mail
    @Override
    public final void onClick(View view) {
        Object payloadRef = this.payload;
        Object targetRef = this.target;
        Object viewRef = this.view;
        switch (this.mode) {
            case 0:
                LoginSignup loginSignup = (LoginSignup) targetRef;
                // Loading is switched on before validation, so each early return below switches it
                // off again.
                loginSignup.loader.setLoading(true);
                TextView emailField = (TextView) viewRef;
                // matches("") is true only for an empty string, and the text is not trimmed here.
                // An email of three spaces passes this test, trims to an empty string below and
                // then fails the email pattern.
                boolean matches = emailField.getText().toString().matches("");
                final LoginSignup activity = loginSignup.activity;
                TextView passwordField = (TextView) payloadRef;
                if (matches && passwordField.getText().toString().matches("")) {
                    loginSignup.loader.setLoading(false);
                    AlertHelper.make(activity, "Please Enter Your Details.").show();
                    return;
                } else if (!emailField.getText().toString().matches("") && passwordField.getText().toString().matches("")) {
                    loginSignup.loader.setLoading(false);
                    AlertHelper.make(activity, "Please Enter Your Password.").show();
                    return;
                } else if (emailField.getText().toString().matches("") && !passwordField.getText().toString().matches("")) {
                    loginSignup.loader.setLoading(false);
                    AlertHelper.make(activity, "Please Enter Your Email.").show();
                    return;
                } else {
                    final String email = emailField.getText().toString().trim();
                    final String password = passwordField.getText().toString();
                    String credentials = HashUtils.encode("login:" + email + ":" + LoginSignup.encodePassword(password));
                    Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$");
                    if (!(email == null ? false : emailPattern.matcher(email).matches())) {
                        loginSignup.loader.setLoading(false);
                        AlertHelper.make(activity, "Please Enter Valid Email Address.").show();
                        return;
                    } else if (loginSignup.otpMode == 1) {
                        RequestQueue queue = NetworkManager.getRequestQueue(activity);
                        String otpUrl = AppConfig.apiUrl + "otpVerifyMail";
                        OtpSendCallback responseListener = new OtpSendCallback(loginSignup, credentials, 1);
                        LoginSignupCallback errorListener = new LoginSignupCallback(loginSignup, 2);
                        ApiRequest request = new ApiRequest(otpUrl, responseListener, errorListener, email, 0);
                        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                        return;
                    } else {
                        loginSignup.submitLogin(credentials);
                        return;
                    }
                }
            case 1:
                Player player = (Player) targetRef;
                ((Handler) viewRef).removeCallbacks((PlayerHideRunnable) payloadRef);
                player.controllerLocked = false;
                player.tapOverlay.setVisibility(View.GONE);
                player.skipArea.setVisibility(View.GONE);
                player.playerView.setUseController(true);
                return;
            case 2:
                CountDownTimer countDownTimer = (CountDownTimer) targetRef;
                // target may be null here, so the timer is cancelled only when one was passed.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ((Dialog) viewRef).dismiss();
                Context context = (Context) payloadRef;
                // A missing UserData entry in the preferences file named SharedPreferences sends
                // the user to LoginSignup; any stored value opens Subscription.
                String userData = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null);
                if (userData == null) {
                    context.startActivity(new Intent(context, LoginSignup.class));
                    return;
                } else {
                    context.startActivity(new Intent(context, Subscription.class));
                    return;
                }
            default:
                TextView resetEmailField = (TextView) viewRef;
                // An empty field shows an alert and sends nothing. The text is not trimmed or
                // checked against the email pattern, so any non-empty value is sent.
                if (resetEmailField.getText().toString().matches("")) {
                    AlertHelper.make((LoginSignup) targetRef, "Please Enter Your Email Address Correctly.").show();
                    return;
                }
                LoginSignup resetSignup = (LoginSignup) targetRef;
                RequestQueue resetQueue = NetworkManager.getRequestQueue(resetSignup);
                String resetUrl = AppConfig.apiUrl + "passwordResetMail";
                PasswordResetCallback resetResponseListener = new PasswordResetCallback(resetSignup, (Dialog) payloadRef, 0);
                ErrorHandler errorHandler = new ErrorHandler(23);
                AppRequest passwordResetRequest = new AppRequest(resetUrl, resetResponseListener, errorHandler, resetEmailField);
                passwordResetRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                resetQueue.add(passwordResetRequest);
        }
    }
}
