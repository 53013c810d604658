/*
 * Prepares each Robolectric test: start() launches the server replacement, copies the Remote
 * Config values into the static AppConfig fields, and gives the active network link properties, in
 * that order. idleUntil is the wait every other helper uses. It drains the paused main looper,
 * tests the condition, then sleeps 10 ms so that worker threads, such as network replies, can post
 * their results before the next round. awaitDialog builds on it to find the newest showing dialog
 * that holds a given view. saveServerConfig writes the server's config JSON into preferences for
 * screens that read it when they start.
 */
package com.calvirex.official;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;

import app.config.AppConfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Test support: the server replacement (stubs/server, started once per JVM), the app pointed at it as Remote Config
 * would point it, and a wait that runs the main looper (Robolectric's paused looper) until a condition holds, e.g.
 * until a Volley reply has been delivered or a dialog shows.
 */
public final class AppTestEnv {
    private AppTestEnv() {
    }

    /** Starts the server, points the app at it and gives the device a network; returns the server's base URL. */
    public static String start() {
        // The server is up before any screen or request is made, and the base URL it returns is
        // what start() hands back to the caller.
        String base = StubServer.start();
        pointApp();
        networkReady(RuntimeEnvironment.getApplication());
        return base;
    }

    /** What the app does when Remote Config arrives (ResponseCallback.onComplete): copy the values, then sync. */
    public static void pointApp() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The task is read at once, with no wait, so it must already be complete when it is
        // returned. An incomplete or failed task raises AssertionError carrying its exception.
        Task<Boolean> fetch = config.fetchAndActivate();
        if (!fetch.isSuccessful()) {
            throw new AssertionError("remote config stand-in failed", fetch.getException());
        }
        AppConfig.serverUrl = config.getString("SERVER_URL");
        AppConfig.apiUrl = config.getString("SERVER_URL") + "android/";
        AppConfig.apiKey = config.getString("API_KEY");
        AppConfig.allowVpn = config.getBoolean("ALLOW_VPN");
        AppConfig.flagSecure = config.getBoolean("FLAG_SECURE");
        AppConfig.allowRoot = config.getBoolean("ALLOW_ROOT");
        AppConfig.verifyInstaller = config.getBoolean("VERIFY_INSTALLER");
        AppConfig.validateSignature = config.getBoolean("VALIDATE_SIGNATURE");
        AppConfig.releaseSignature = config.getString("RELEASE_SIGNATURE");
        AppConfig.allowPrivateDns = config.getBoolean("ALLOW_PRIVATE_DNS");
        AppConfig.musicApiUrl = config.getString("MUSIC_API_URL");
        AppConfig.shortenerRegisterDeviceUrl = config.getString("SHORTNER_REGISTER_DEVICE_URL");
        AppConfig.shortenerVerifyTokenUrl = config.getString("SHORTNER_VERIFY_TOKEN_URL");
        AppConfig.shortenerTokenUrl = config.getString("SHORTNER_TOKEN_URL");
        AppConfig.imageCdnBaseUrl = config.getString("IMAGE_CDN_BASE_URL");
        // sync is called only after every field above has been set.
        AppConfig.sync();
    }

    /** Gives the active network link properties (no private DNS), as a device on Wi-Fi has. */
    public static void networkReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        // Link properties are filled in only when the network has none, so properties a test has
        // already set are kept. With no active network nothing is done.
        if (network != null && cm.getLinkProperties(network) == null) {
            shadowOf(cm).setLinkProperties(network, new LinkProperties());
        }
    }

    /** Stores the server's app config where Splash saves it (prefs "SharedPreferences", key "Config"). */
    public static void saveServerConfig(Context context) {
        // commit() writes synchronously, so a screen built right after this call can already read
        // the config.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("Config", StubServer.data().config().toString()).commit();
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is checked only after an idle and a check, so the condition is always tried
        // at least once, even with a timeoutMs of 0.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // idle() runs the tasks already posted to the main looper; tasks that other threads
            // post after it returns are picked up on the next round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                // The short sleep gives worker threads time to post their results before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the runner still sees the
                // interrupt.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** idleUntil with a 10 s timeout. */
    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, 10000);
    }

    /** Waits for a showing dialog holding the given view (other than the one given) and returns it. */
    public static Dialog awaitDialog(int viewId, Dialog previous) {
        idleUntil(() -> {
            // The newest dialog must differ from previous, so a test waiting for a second dialog
            // with the same view is not satisfied by the first one; a null previous accepts any
            // dialog.
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != previous && latest.isShowing() && latest.findViewById(viewId) != null;
        });
        // The latest dialog is read again after the wait; it is the one that met the condition
        // unless another dialog opened in between.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Any showing dialog that holds the view counts.
     */
    public static Dialog awaitDialog(int viewId) {
        return awaitDialog(viewId, null);
    }
}
