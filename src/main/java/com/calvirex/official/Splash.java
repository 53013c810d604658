/*
 * Runs the launch as a chain of callbacks that all act on this activity. onCreate reads the saved
 * account and the opening link and starts the Remote Config fetch. Each later step is a
 * SplashCallback, SplashRunnable, ResponseCallback or ClickHandler that holds this instance. The
 * public fields are the state those callbacks share: the server's config values land here,
 * configLoaded switches continueLaunch from fetching the config to signing in, and canProceed
 * gates launchNext. Failures end in a retry dialog whose button starts the launch again, or, when
 * offline, in Downloads.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.ResponseCallback;
import app.config.AppConfig;
import app.status.callback.TypedWrapper;
import app.ui.ClickHandler;
import com.calvirex.official.utils.HashUtils;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import network.NetworkManager;

/**
 * The launch screen. The steps, each started by the one before:
 * Remote Config (ResponseCallback.onComplete: VPN and private-DNS checks) → continueLaunch → the
 * server's app config (SplashCallback default: JWT, save, OneSignal, layouts, then onboarding on a
 * first run or the update offer) → launchNext → package and region checks (SplashRunnable 0,
 * SplashCallback 0-3) → continueLaunch → sign-in with the saved account (SplashRunnable 1,
 * ResponseCallback 12) or the next screen (SplashRunnable 2): Home, or LoginSignup where login is
 * required. Offline, the failed config request opens Downloads (SplashCallback onErrorResponse).
 */
public class Splash extends AppCompatActivity {
    public static String TAG = "Splash";
    /** Data of a tapped notification (ErrorHandler 17), handed to the next screen once. */
    public static String notificationData = "";
    /** Request code of Play's update flow. */
    public static final int UPDATE_REQUEST_CODE = 530;

    /**
     * Both point to this activity, for the callbacks that hold it.
     */
    public Splash activity;
    public Context context;
    /** The app's settings (default SharedPreferences). */
    public TypedWrapper settings;
    /** Set once the launch may go on to the next screen (no update, or it was skipped). */
    public final AtomicBoolean canProceed = new AtomicBoolean(false);

    // The server's app config (SplashCallback)
    public String apiKey;
    public int loginMandatory;
    public int maintenance;
    public String blockedRegions = "";
    public String latestVersionName;
    public String latestVersionCode;
    public String apkFileUrl;
    public String whatsNew;
    public int updateSkippable;
    public int updateType;
    public int playUpdateType;
    /**
     * While this is null, onResume makes no update check.
     */
    public AppUpdateManager updateManager;

    /** The signed-in account as stored by the last sign-in (JSON with Email and Password). */
    public String savedCredentials;
    /** The link the app was opened with, handed to Home. */
    public Uri deepLinkUri;
    /** True once the server's app config has been read: continueLaunch then goes on to sign in. */
    public boolean configLoaded;

    @Override
    public void onCreate(Bundle bundle) {
        // Settings are read before super.onCreate, so the chosen language is in place before the
        // layout is inflated.
        this.settings = new TypedWrapper(this, 21);
        applyLanguage(this.settings.getString("appLanguage"));
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.activity = this;
        this.context = this;
        // UserData is absent when no one has signed in, and that absence later picks
        // SplashRunnable 2 instead of 1.
        this.savedCredentials = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null);
        this.deepLinkUri = getIntent().getData();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 makes every launch fetch fresh values rather than use a
        // cached copy.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());
        // Because the listener is bound to this activity, it is dropped if the activity stops
        // first; ResponseCallback 1 takes the next step.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new ResponseCallback(this, remoteConfig, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from Play's update flow: offer the restart of a downloaded flexible update, and
        // resume an immediate update that is under way.
        if (this.updateManager != null) {
            Task<AppUpdateInfo> updateInfo = this.updateManager.getAppUpdateInfo();
            // Both listeners receive the same AppUpdateInfo from the one task.
            updateInfo.addOnSuccessListener(new SplashCallback(this, 10));
            updateInfo.addOnSuccessListener(new SplashCallback(this, 11));
        }
    }

    /** The language chosen in the settings ("appLanguage"); empty keeps the device's. */
    private void applyLanguage(String language) {
        // null and empty both keep the device's language.
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The current configuration is copied, so the resources' own object is not changed in
        // place before updateConfiguration applies the new locale.
        Configuration configuration = new Configuration(getApplicationContext().getResources().getConfiguration());
        configuration.setLocale(locale);
        getApplicationContext().getResources().updateConfiguration(configuration, getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * The next step once a check has passed: first the server's app config, and after the region
     * check the sign-in with the saved account (or the next screen without one).
     */
    public void continueLaunch() {
        if (!this.configLoaded) {
            // SplashCallback 7 serves as both the reply listener and the error listener of the
            // config request.
            ApiKeyRequest request = new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getAppConfig",
                    new SplashCallback(this, 7), new SplashCallback(this, 7), 0);
            NetworkManager.getRequestQueue(this).add(request);
            return;
        }
        // The step is posted to the main looper rather than run inline, so it starts after the
        // current callback returns. With a saved account kind 1 signs in; without one, kind 2
        // opens the next screen.
        new Handler(Looper.getMainLooper()).post(new SplashRunnable(this, this.savedCredentials != null ? 1 : 2));
    }

    /** After the onboarding and the update offer: the package and region checks (SplashRunnable 0). */
    public void launchNext() {
        // A call made before canProceed is set is dropped, not queued, so the checks cannot run
        // ahead of an unanswered update offer.
        if (this.canProceed.get()) {
            new Handler(Looper.getMainLooper()).post(new SplashRunnable(this, 0));
        }
    }

    /** Just before the next screen starts: every config name of the values is up to date. */
    public void prepareLaunch() {
        AppConfig.sync();
    }

    /** Keeps the server's app config for the screens that read it later (AppConfig.getConfig). */
    public void saveConfig(String configJson) {
        // apply writes in the background, but configLoaded is set at once, so the next
        // continueLaunch goes on to sign-in.
        SharedPreferences.Editor editor = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("Config", configJson);
        editor.apply();
        this.configLoaded = true;
    }

    /** The server's API key is the one the app's requests send from now on. */
    public void applyConfig() {
        // AppConfig.apiKey is static, so every request built or sent later in the process reads
        // this value.
        AppConfig.apiKey = this.apiKey;
        AppConfig.sync();
    }

    /**
     * The app's own update dialog: "Update" opens the in-app updater or the APK link
     * (SplashCallback default), "Later" goes on or closes the app (SplashCallback 6).
     */
    public void showUpdateDialog(String whatsNewText) {
        // The spinner is hidden while the dialog waits; because the dialog cannot be cancelled,
        // Update or Later are the only ways on.
        findViewById(R.id.spin_kit).setVisibility(View.INVISIBLE);
        new MaterialDialog.Builder(this)
                .setTitle("Update " + this.latestVersionName + " available")
                .setMessage(whatsNewText)
                .setCancelable(false)
                .setPositiveButton("Update", new SplashCallback(this, 7))
                .setNegativeButton("Later", new SplashCallback(this, 6))
                .build()
                .show();
    }

    /** The server's app config could not be loaded although the device is online. */
    public void handleRequestError() {
        showRetryDialog("Could not reach the server. Please try again.");
    }

    /** Remote Config could not be fetched: offline the downloads are still there, else retry. */
    public void handleConfigFailure() {
        // When offline, the launch gives way to Downloads, and finish takes the splash off the
        // back stack.
        if (!HashUtils.isConnected(this)) {
            startActivity(new android.content.Intent(this, Downloads.class));
            finish();
            return;
        }
        showRetryDialog("Could not load the app's settings. Please try again.");
    }

    /** A dialog whose button restarts the launch (ClickHandler 3). */
    private void showRetryDialog(String message) {
        findViewById(R.id.spin_kit).setVisibility(View.INVISIBLE);
        // A bare dialog with no title and a transparent window, so only the layout's own shape
        // shows; neither back nor an outside tap closes it, so the button is the only way out.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_splash_retry);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.messageTextView)).setText(message);
        Button button = (Button) dialog.findViewById(R.id.primaryButton);
        // AppConfig.accentColor must be a colour string that Color.parseColor accepts, or the call
        // throws.
        button.setBackgroundColor(Color.parseColor(AppConfig.accentColor));
        button.setOnClickListener(new ClickHandler(this, dialog, 3));
        dialog.show();
    }
}
