/*
 * Launches Splash with Robolectric against the stub server and follows each branch of its startup
 * to the screen it starts, the dialog it shows or its finishing. Tests choose the branch by
 * writing stub config keys, the stub's country code, static AppConfig fields, preferences or the
 * proxy system properties. All of that state outlives a single test, so setUp snapshots the stub's
 * config and country code, and tearDown writes them back and clears the proxy properties. Waits go
 * through AppTestEnv.idleUntil until the expected start, dialog or finish appears.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.LiquidPager.liquid_swipe.LiquidPager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The launch (jobs A1-A5) against the server replacement: Splash runs Remote Config, its checks, the server's app
 * config, the onboarding or the update offer, the region check and the sign-in, as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Context context;
    /**
     * Snapshot of the stub's config taken in setUp; tearDown writes each of its keys back.
     */
    private JsonObject config;
    private String countryCode;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        config = StubServer.data().config();
        countryCode = StubServer.data().countryCode();
        // A device has an ANDROID_ID, which the sign-in sends
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "splash-test-device");
        // Not the first run: no onboarding
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirstRun", true).commit();
    }

    @After
    public void tearDown() {
        // Only keys present in the snapshot are written back, so a key a test adds that the
        // snapshot lacks would stay.
        for (String key : config.keySet()) {
            StubServer.data().setConfig(key, config.get(key));
        }
        StubServer.data().setCountryCode(countryCode);
        // System properties are JVM-wide, so the proxy set by the offline test would otherwise
        // reach every later request.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    /** Starts Splash and runs the main looper until it starts the next screen. */
    private static Intent launch(Splash[] out) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The activity goes out through the array because the return value is the started intent.
        out[0] = splash;
        AppTestEnv.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The peek in the wait leaves the intent queued; get takes it here, so a later peek sees
        // only newer starts.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedInUserReachesHome() {
        // Stores an account whose sign-in the test expects to succeed, so Splash signs in rather
        // than going on as a guest.
        SubsTestSupport.storeAccount(context, "test@example.com", "test1234");
        // Expected to reach Home as the default_home extra.
        context.getSharedPreferences("app_prefs", 0).edit().putString("default_home", "music").commit();
        Splash[] splash = new Splash[1];
        Intent next = launch(splash);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("music", next.getStringExtra("default_home"));
        assertTrue(splash[0].isFinishing());
        // The sign-in reply is kept as the account
        String userData = context.getSharedPreferences("SharedPreferences", 0).getString("UserData", null);
        assertTrue(userData.contains("\"Successful\""));
        // The server's app config is saved for the later screens
        assertNotNull(context.getSharedPreferences("SharedPreferences", 0).getString("Config", null));
    }

    @Test
    public void loginRequiredOpensLoginSignup() {
        StubServer.data().setConfig("login_mandatory", 1);
        // Each launch builds a new Splash and overwrites splash[0].
        Splash[] splash = new Splash[1];
        assertEquals(LoginSignup.class.getName(), launch(splash).getComponent().getClassName());
        // A stored account that no longer signs in is dropped, and login is required again
        SubsTestSupport.storeAccount(context, "test@example.com", "wrong-password");
        // This sign-in fails, so UserData is removed and LoginSignup opens again.
        assertEquals(LoginSignup.class.getName(), launch(splash).getComponent().getClassName());
        assertNull(context.getSharedPreferences("SharedPreferences", 0).getString("UserData", null));
        // Without the requirement, a guest goes to Home
        StubServer.data().setConfig("login_mandatory", 0);
        assertEquals(Home.class.getName(), launch(splash).getComponent().getClassName());
    }

    @Test
    public void firstRunShowsOnboardingThenContinues() {
        StubServer.data().setConfig("onboarding_status", 1);
        // Clearing the default preferences also drops the isFirstRun value written in setUp.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        LiquidPager pager = splash.findViewById(R.id.pager);
        AppTestEnv.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Read with false as the default, so these pass only if onboarding stored true.
        assertTrue(settings.getBoolean("auto_play", false));
        assertTrue(settings.getBoolean("onlyPremium", false));
        // The launch waits on the pages
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Even after the main looper has been idled, nothing has started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Index 3 is the last of the four pages; reaching it lets the launch go on, and the
        // adapter is cleared.
        pager.setCurrentItem(3);
        AppTestEnv.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNull(pager.getAdapter());
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // The stub config now advertises version code "9", named "2.0".
        StubServer.data().setConfig("Latest_APK_Version_Code", "9");
        StubServer.data().setConfig("Latest_APK_Version_Name", "2.0");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppTestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Not cancelable, so back cannot dismiss the offer.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView message = dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message);
        assertEquals("Bug fixes\nFaster loading", message.getText().toString());
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(InAppUpdate.class.getName(), update.getComponent().getClassName());
        // The title is "Update " plus the version name; the APK URL is resolved against the stub's
        // base URL.
        assertEquals("Update 2.0", update.getStringExtra("Update_Title"));
        assertEquals(StubServer.baseUrl() + "media/update.apk", update.getStringExtra("APK_File_URL"));
        // "Later" on a skippable update goes on to Home
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        // getNextStartedActivity already took the InAppUpdate intent, so the next start peeked
        // here is Home.
        AppTestEnv.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mandatoryUpdateLaterClosesTheApp() {
        StubServer.data().setConfig("Latest_APK_Version_Code", "9");
        // With Update_Skipable at 0, the negative button ends the app instead of continuing.
        StubServer.data().setConfig("Update_Skipable", 0);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppTestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        assertTrue(splash.isFinishing());
        // Uses get, not peek, so any queued start would show here.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void blockedRegionShowsAnExitOnlyDialog() {
        // The stub reports a country code that the region check blocks.
        StubServer.data().setCountryCode("PK");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AppTestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View exit = dialog.findViewById(R.id.btnExit);
        assertNotNull(exit);
        assertFalse(shadowOf(dialog).isCancelable());
        // Nothing starts while the dialog is up; Exit only finishes the activity.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        exit.performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineLaunchOpensDownloads() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity check sees no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // No connection: every request fails to connect (a dead proxy for every host)
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        // The JDK's default list exempts localhost and 127.* from the proxy; emptying it sends
        // requests to the local stub through the proxy as well.
        System.setProperty("http.nonProxyHosts", "");
        Splash[] splash = new Splash[1];
        assertEquals(Downloads.class.getName(), launch(splash).getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void anotherPackageSettingStopsAtTheSplash() {
        // packageName is static, so the original is kept and restored in finally even if an
        // assertion fails.
        String packageName = app.config.AppConfig.packageName;
        app.config.AppConfig.packageName = "com.example.other";
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            AppTestEnv.idleUntil(splash::isFinishing);
            // Splash shows this toast and finishes without starting another screen.
            assertEquals("Invalid Package Name!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            app.config.AppConfig.packageName = packageName;
        }
    }

    @Test
    public void configSignedWithAnotherKeyStopsTheLaunch() throws Exception {
        String secret = app.config.AppConfig.jwtSecret;
        // With another secret, the config reply's signature no longer verifies.
        app.config.AppConfig.jwtSecret = "another-key";
        try {
            // Only requests recorded after this index belong to this launch.
            int before = StubServer.requests().size();
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            AppTestEnv.idleUntil(() -> StubServer.requests().subList(before, StubServer.requests().size()).stream()
                    .anyMatch(r -> r.contains("getAppConfig")));
            // The reply arrives and is refused: nothing follows
            long end = System.currentTimeMillis() + 1500;
            // For 1.5 s the main looper is run and each pass checks that nothing has started; the
            // sleeps let background replies arrive meanwhile.
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                assertNull(shadowOf(splash).peekNextStartedActivity());
                Thread.sleep(20);
            }
            // The refused config is never saved.
            assertNull(context.getSharedPreferences("SharedPreferences", 0).getString("Config", null));
        } finally {
            app.config.AppConfig.jwtSecret = secret;
        }
    }
}
