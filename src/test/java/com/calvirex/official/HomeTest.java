/*
 * Tests Home's navigation shell under Robolectric with a saved server config. The "default_home"
 * extra chooses the first tab or screen. The bottom navigation and the rows' "more" listeners then
 * replace the fragment shown in Home.currentTab. The back key asks a question in a dialog: a
 * negative answer keeps the activity open, while a positive answer finishes it and clears
 * SessionFlags.sessionActive. Each test stores its Home so tearDown can finish any that is still
 * running.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.adapter.HomeTabClickListener;
import app.adapter.NavClickListener;
import app.state.SessionFlags;
import app.ui2.HomeFragment;
import app.ui2.ListFragment;
import app.ui2.SecondHomeFragment;
import app.ui2.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job A7, Home's shell: the bottom navigation and its tabs, the "more" cards of the rows that jump to a tab, and the
 * question before leaving; and Home's part of job A8, music as the default home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept in a field so tearDown can reach the activity the test built.
     */
    private Home home;
    @Before
    public void setUp() {
        AppTestEnv.start();
        AppTestEnv.saveServerConfig(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Its monitor keeps checking until the screen finishes. */
    @After
    public void tearDown() {
        // The isFinishing check skips a Home that a test has already closed, as
        // backAsksBeforeLeaving does.
        if (home != null && !home.isFinishing()) {
            home.finish();
        }
    }

    @Test
    public void tabsAndMoreCardsSwitchTheScreen() {
        // With default_home "movies", Home starts on a ListFragment and starts no other activity.
        home = Robolectric.buildActivity(Home.class, new Intent().putExtra("default_home", "movies")).setup().get();
        assertTrue(home.currentTab instanceof ListFragment);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The rows' "more" cards: movies, web series, then back to the home rows
        new NavClickListener(0).onClick(null);
        assertTrue(home.currentTab instanceof HomeFragment);
        assertEquals(R.id.tab_movies, Home.bottomNavigation.getSelectedItemId());
        new HomeTabClickListener().onClick(null);
        assertTrue(home.currentTab instanceof SecondHomeFragment);
        new NavClickListener(2).onClick(null);
        assertTrue(home.currentTab instanceof ListFragment);
        // Selecting the item directly on the static navigation view goes through the same path as
        // a user tap.
        Home.navigationView.setSelectedItemId(R.id.tab_more);
        assertTrue(home.currentTab instanceof SettingsFragment);
        assertTrue(home.currentTab.isVisible());
    }

    @Test
    public void backAsksBeforeLeaving() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        // Set while Home is running; only the positive answer below clears it.
        assertTrue(SessionFlags.sessionActive);
        home.onBackPressed();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The negative button closes the dialog and leaves Home running.
        question.findViewById(R.id.dialog_button_negative).performClick();
        assertFalse(question.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second back press opens a new dialog, so the latest dialog is fetched again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_positive).performClick();
        assertTrue(home.isFinishing());
        assertFalse(SessionFlags.sessionActive);
    }

    @Test
    public void musicAsDefaultHomeOpensMusic() {
        home = Robolectric.buildActivity(Home.class, new Intent().putExtra("default_home", "music")).setup().get();
        // With default_home "music", Home starts MusicActivity as its first started activity.
        assertEquals(MusicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
