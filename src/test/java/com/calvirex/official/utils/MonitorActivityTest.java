/*
 * Opens Home, a MonitorActivity that runs a repeating timer and registers network callbacks. Its
 * three dialogs are driven by changing what the shadow ConnectivityManager reports, or by calling
 * the registered callbacks directly. A dialog is found by unwrapping each shown dialog's context
 * to its Activity and then searching its views for a text. This is needed because screens from
 * earlier tests in the run may still be showing theirs. Each test keeps its screen in home so
 * tearDown can finish it.
 */
package com.calvirex.official.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.Home;
import com.calvirex.official.R;
import com.calvirex.official.Splash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job A6, the monitors of every MonitorActivity screen (here Home): the no-internet dialog follows the connection each
 * second, the private-DNS dialog follows the link properties, and their Retry restarts the app at Splash.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {
    private Context context;
    private ConnectivityManager cm;
    private Home home;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Its timer keeps checking until the screen finishes. */
    @After
    public void tearDown() {
        if (home != null && !home.isFinishing()) {
            home.finish();
        }
    }

    /** A showing dialog of this screen (earlier tests' screens keep their timers) with the text. */
    private static Dialog showingDialogWith(Activity activity, String text) {
        // getShownDialogs can hold dialogs already closed, hence the isShowing check. Requiring a
        // positive button limits the match to dialogs built with that layout.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context may be a wrapper around the Activity, so base contexts are
            // unwrapped until an Activity or a non-wrapper is reached. Comparing with == then
            // matches only this screen.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && dialog.isShowing() && dialog.findViewById(R.id.dialog_button_positive) != null
                    && containsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth first. Any TextView whose text contains the string counts, so
     * "Private DNS" also matches a longer message.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void noInternetDialogFollowsTheConnectionAndRetryRestarts() {
        // The connected network info is kept before it is cleared, so restoring it brings the
        // device back online.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(Home.class).setup().get();
        // The dialog appears only after a timer check has run, so the test idles until it shows
        // instead of asserting right after setup.
        AppTestEnv.idleUntil(() -> showingDialogWith(home, "No internet connection") != null);
        Dialog dialog = showingDialogWith(home, "No internet connection");
        // It cannot be cancelled, so Back does not remove it while the device is offline.
        assertFalse(shadowOf(dialog).isCancelable());
        // Back online: the next check hides it
        shadowOf(cm).setActiveNetworkInfo(connected);
        AppTestEnv.idleUntil(() -> !dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(null);
        // Going offline again shows the same dialog object, which the Retry click below then uses.
        AppTestEnv.idleUntil(dialog::isShowing);
        dialog.findViewById(R.id.dialog_button_positive).performClick();
        // finishAffinity leaves the started screen on the application's record
        assertEquals(Splash.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedScreenLeavesNoMonitorOfTheOldOneRunning() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home old = controller.get();
        // The callback count before recreation. Finding the same count afterwards shows the old
        // screen's callback was removed when the new one registered.
        int callbacks = shadowOf(cm).getNetworkCallbacks().size();
        controller.recreate();
        home = controller.get();
        assertEquals(callbacks, shadowOf(cm).getNetworkCallbacks().size());
        // The old screen's timer is stopped: it takes no more tasks
        assertThrows(IllegalStateException.class, () -> ((MonitorActivity) old).timer.schedule(new java.util.TimerTask() {
            public void run() { }
        }, 0));
    }

    @Test
    public void privateDnsDialogFollowsTheLink() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        LinkProperties privateDns = new LinkProperties();
        // setUsePrivateDns is not public on LinkProperties, so it is called by reflection to build
        // properties that report private DNS in use.
        ReflectionHelpers.callInstanceMethod(privateDns, "setUsePrivateDns",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Every registered callback is told, since the test does not pick out which one belongs to
        // Home.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLinkPropertiesChanged(cm.getActiveNetwork(), privateDns);
        }
        AppTestEnv.idleUntil(() -> showingDialogWith(home, "Private DNS") != null);
        Dialog dialog = showingDialogWith(home, "Private DNS");
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Fresh LinkProperties report no private DNS, which hides the dialog while the screen
            // stays open.
            callback.onLinkPropertiesChanged(cm.getActiveNetwork(), new LinkProperties());
        }
        AppTestEnv.idleUntil(() -> !dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void integrityDialogWhenTheInstallerMustBeTheStore() {
        // Remote Config turns the installer check on: a build not installed by the store is stopped
        app.config.AppConfig.verifyInstaller = true;
        // verifyInstaller is static and shared by later tests, so the finally block turns it off
        // again even when an assertion fails.
        try {
            home = Robolectric.buildActivity(Home.class).setup().get();
            AppTestEnv.idleUntil(() -> showingDialogWith(home, "Check failed") != null);
            Dialog dialog = showingDialogWith(home, "Check failed");
            assertFalse(shadowOf(dialog).isCancelable());
            // The negative button of this dialog finishes Home rather than restarting at Splash.
            dialog.findViewById(R.id.dialog_button_negative).performClick();
            assertTrue(home.isFinishing());
        } finally {
            app.config.AppConfig.verifyInstaller = false;
        }
    }
}
