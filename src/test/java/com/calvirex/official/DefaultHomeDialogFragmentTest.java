/*
 * Opens Home on its More tab, goes through the settings dialog to the default home chooser, and
 * checks what the chooser writes to the app_prefs preference file. It then checks how the settings
 * dialog and the chooser read that value back. The server config is saved before Home is built in
 * setUp, and tearDown finishes Home after each test.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job A8, the default home chosen from the settings (ClickHandler default, DefaultHomeDialogFragment): stored in
 * app_prefs "default_home", shown by the settings, handed to Home at the next launch (SplashTest, HomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultHomeDialogFragmentTest {
    private Context context;
    private Home home;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        // The config has to be stored before Home is built two lines below.
        AppTestEnv.saveServerConfig(context);
        home = Robolectric.buildActivity(Home.class).setup().get();
        // bottomNavigation is reached through the Home class, and selecting the More tab makes the
        // settings card available.
        Home.bottomNavigation.setSelectedItemId(R.id.tab_more);
    }

    private Dialog openChooser() {
        home.findViewById(R.id.cardSettings).performClick();
        // The settings dialog is the latest one after the click, and its default home card opens
        // the chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.cardDefaultHome).performClick();
        // The chooser is a fragment, and it shows only after the looper runs its transaction.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Its monitor keeps checking until the screen finishes. */
    @After
    public void tearDown() {
        home.finish();
    }

    @Test
    public void musicIsStoredAndShown() {
        Dialog chooser = openChooser();
        // Continue does nothing before a choice
        chooser.findViewById(R.id.continueCard).performClick();
        assertTrue(chooser.isShowing());
        // 0 is MODE_PRIVATE; null means the key has never been written.
        assertNull(context.getSharedPreferences("app_prefs", 0).getString("default_home", null));
        chooser.findViewById(R.id.musicCard).performClick();
        chooser.findViewById(R.id.continueCard).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("music", context.getSharedPreferences("app_prefs", 0).getString("default_home", null));
        // The settings show the new choice, and the chooser opens on it
        home.findViewById(R.id.cardSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("Music", ((TextView) settings.findViewById(R.id.txtDefaultHomeSubtitle)).getText().toString());
        settings.findViewById(R.id.cardDefaultHome).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment more = home.currentTab;
        // The chooser is a child fragment of the current tab, stored under the tag "choose_home",
        // and defaultHome holds the value it opened with.
        DefaultHomeDialogFragment fragment = (DefaultHomeDialogFragment) more.getChildFragmentManager().findFragmentByTag("choose_home");
        assertEquals("music", fragment.defaultHome);
    }
}
