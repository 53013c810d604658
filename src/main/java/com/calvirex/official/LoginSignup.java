/*
 * Runs sign-in and sign-up. onCreate reads the stored server config for otp_mode, then wires focus
 * tints, the login and sign-up buttons, the forgot-password, Google, terms and privacy links, and
 * the toggle between the two forms. Encoded credentials are posted to the authentication endpoint
 * by submitLogin or register, and their replies come back to LoginSignupCallback kinds. A
 * successful reply is written to shared preferences as UserData, the value other screens read to
 * know a user is signed in.
 */
package com.calvirex.official;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.calvirex.official.utils.AppUtils;
import com.calvirex.official.utils.HashUtils;
import com.calvirex.official.utils.LoadingDialog;
import com.calvirex.official.utils.MonitorActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import alerts.AlertHelper;
import app.config.AppConfig;
import network.NetworkManager;

/**
 * The login and sign-up screen: one form at a time, the forgot-password dialogs, Google sign-in and
 * the terms and privacy pages. The stored server config decides whether an OTP mail comes first
 * (otp_mode 1).
 */
public class LoginSignup extends MonitorActivity {
    public static int DEFAULT_INT;
    public static int defaultType;
    /** Request code of the Google sign-in screen. */
    public static final int RC_SIGN_IN = 100;

    /**
     * activity and self both point to this screen, and loader and loadingHelper hold one dialog,
     * so showing it through one name shows it through the other.
     */
    public LoginSignup activity;
    public LoginSignup self;
    public LoadingDialog loader;
    public LoadingDialog loadingHelper;
    public int otpMode;
    public GoogleSignInClient googleSignInClient;
    public View loginLayout;
    public View signupLayout;

    /** The password digest the server stores and compares (also sent on auto sign-in). */
    public static String encodePassword(String password) {
        return AppUtils.encodePassword(password);
    }

    public static String encode(String password) {
        return encodePassword(password);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_signup);
        this.activity = this;
        this.self = this;
        this.loader = new LoadingDialog(this);
        this.loadingHelper = this.loader;
        // Config comes from the same preferences file the session is saved in; with no Config
        // stored, Gson returns null and otpMode falls back to 0.
        JsonObject config = new Gson().fromJson(getSharedPreferences("SharedPreferences", MODE_PRIVATE).getString("Config", null), JsonObject.class);
        // Example: a config of {"otp_mode":1} gives 1; a config without the key gives 0.
        this.otpMode = config != null && config.has("otp_mode") ? config.get("otp_mode").getAsInt() : 0;

        this.loginLayout = findViewById(R.id.loginLayout);
        this.signupLayout = findViewById(R.id.signupLayout);
        EditText loginEmail = findViewById(R.id.loginEmail);
        EditText loginPassword = findViewById(R.id.loginPassword);
        EditText signupName = findViewById(R.id.signupName);
        EditText signupEmail = findViewById(R.id.signupEmail);
        EditText signupPassword = findViewById(R.id.signupPassword);
        EditText signupConfirmPassword = findViewById(R.id.signupConfirmPassword);
        // Each field gets its own listener with its own card and an index from 0 to 5.
        loginEmail.setOnFocusChangeListener(new FocusTintListener(this, loginEmail, (CardView) findViewById(R.id.loginEmailCard), 0));
        loginPassword.setOnFocusChangeListener(new FocusTintListener(this, loginPassword, (CardView) findViewById(R.id.loginPasswordCard), 1));
        signupName.setOnFocusChangeListener(new FocusTintListener(this, signupName, (CardView) findViewById(R.id.signupNameCard), 2));
        signupEmail.setOnFocusChangeListener(new FocusTintListener(this, signupEmail, (CardView) findViewById(R.id.signupEmailCard), 3));
        signupPassword.setOnFocusChangeListener(new FocusTintListener(this, signupPassword, (CardView) findViewById(R.id.signupPasswordCard), 4));
        signupConfirmPassword.setOnFocusChangeListener(new FocusTintListener(this, signupConfirmPassword, (CardView) findViewById(R.id.signupConfirmPasswordCard), 5));

        // The buttons receive the EditTexts themselves, so their listeners read the current text
        // at click time.
        findViewById(R.id.loginButton).setOnClickListener(new MultiClickListener(this, loginEmail, loginPassword, 0));
        findViewById(R.id.signupButton).setOnClickListener(new ActionClickListener(this, signupName, signupEmail, signupPassword, signupConfirmPassword, 0));
        // LoginSignupClickHandler kinds 0 to 4 go to forgot password, Google login, Google
        // sign-up, terms and privacy.
        findViewById(R.id.forgotPassword).setOnClickListener(new LoginSignupClickHandler(this, 0));
        findViewById(R.id.googleLogin).setOnClickListener(new LoginSignupClickHandler(this, 1));
        findViewById(R.id.googleSignup).setOnClickListener(new LoginSignupClickHandler(this, 2));
        findViewById(R.id.termsAndConditions).setOnClickListener(new LoginSignupClickHandler(this, 3));
        findViewById(R.id.privacyPolicy).setOnClickListener(new LoginSignupClickHandler(this, 4));
        // Only visibility changes; text typed in the hidden form stays.
        findViewById(R.id.goToSignup).setOnClickListener(v -> showSignup(true));
        findViewById(R.id.goToLogin).setOnClickListener(v -> showSignup(false));
    }

    /** Shows the sign-up form, or the login form. */
    public void showSignup(boolean signup) {
        this.signupLayout.setVisibility(signup ? View.VISIBLE : View.GONE);
        this.loginLayout.setVisibility(signup ? View.GONE : View.VISIBLE);
    }

    /** Stores the server's reply to a successful login or sign-up: the user is signed in. */
    public void saveSession(String userData) {
        // apply writes to disk in the background while the in-memory preferences hold the new
        // value at once, so a screen opened next already reads it.
        getSharedPreferences("SharedPreferences", MODE_PRIVATE).edit().putString("UserData", userData).apply();
    }

    public void saveUserData(String userData) {
        saveSession(userData);
    }

    public void signIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(this.googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /** Sends the encoded "login:" credentials. */
    public void submitLogin(String encoded) {
        // Both outcomes are handled by LoginSignupCallback: kind 5 for the reply and kind 6 for
        // the error.
        NetworkManager.getRequestQueue(this).add(new DeviceParamsRequest(this, AppConfig.apiUrl + "authentication", new LoginSignupCallback(this, 5), new LoginSignupCallback(this, 6), encoded, 0));
    }

    /** Sends the encoded "signup:" payload. */
    public void register(String encoded) {
        // Same endpoint as login; sign-up replies go to kind 7 and errors to kind 0.
        NetworkManager.getRequestQueue(this).add(new DeviceParamsRequest(this, AppConfig.apiUrl + "authentication", new LoginSignupCallback(this, 7), new LoginSignupCallback(this, 0), encoded, 1));
    }

    /** The login OTP was accepted. */
    public void onOtpVerified(String encoded) {
        // The dialog is shown before the request is queued; submitLogin itself does not show it.
        this.loader.setLoading(true);
        submitLogin(encoded);
    }

    /** The sign-up OTP was accepted. */
    public void onResetOtpVerified(String encoded) {
        this.loader.setLoading(true);
        register(encoded);
    }

    /**
     * The Google account: signed in with its id as the password; an unknown account is signed up by
     * SignupResponseCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other request codes are left to super and ignored here.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in was cancelled or failed, which lands in
            // the catch below before the loader is shown.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            this.loader.setLoading(true);
            // For email E and account id X the text is "login:E:" plus encodePassword(X), and the
            // whole string then goes through HashUtils.encode.
            String encoded = HashUtils.encode("login:" + account.getEmail() + ":" + encodePassword(account.getId()));
            // Name, email and id are handed to the callback because a reply for an unknown account
            // needs them to register it; errors go to LoginSignupCallback kind 8.
            NetworkManager.getRequestQueue(this).add(new ApiRequest(AppConfig.apiUrl + "authentication", new SignupResponseCallback(this, account.getDisplayName(), account.getEmail(), account.getId()), new LoginSignupCallback(this, 8), encoded, 2));
        } catch (ApiException e) {
            AlertHelper.error(this, "Google Sign In Failed!").show();
        }
    }
}
