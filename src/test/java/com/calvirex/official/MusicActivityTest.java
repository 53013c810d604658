/*
 * Checks that MusicActivity reads the music config from the server and then either hands over to
 * MusicView or asks the user. When music is on, it finishes and starts MusicView with the site
 * URL. MusicView loads that URL, exposes the NativeMedia bridge and stays invisible until the page
 * has finished loading. When the config says off, or the config address does not answer, a
 * QualityPickerDialog asks the user, and its positive and negative buttons decide between retrying
 * and leaving.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.config.AppConfig;

import com.calvirex.official.utils.QualityPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job F17, first half: the music config decides whether the music site opens. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private String base;

    @Before
    public void setUp() {
        // start() returns the server base URL, from which the expected music site address is
        // built.
        base = AppTestEnv.start();
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until the latest dialog is a showing QualityPickerDialog other than notThis. After
     * Retry, the dismissed dialog stays the latest one until the new one appears, so passing it
     * here stops the old dialog from being returned at once; null accepts any dialog.
     */
    private static QualityPickerDialog awaitDialog(Dialog notThis) {
        AppTestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof QualityPickerDialog
                && ShadowDialog.getLatestDialog() != notThis && ShadowDialog.getLatestDialog().isShowing());
        return (QualityPickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void musicCategoryOpensTheMusicSite() {
        // As the home's music category starts it
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        AppTestEnv.idleUntil(music::isFinishing);
        Intent site = shadowOf(music).getNextStartedActivity();
        assertEquals(MusicView.class.getName(), site.getComponent().getClassName());
        assertEquals(base + "music/home?isapp=1", site.getStringExtra("URL"));

        MusicView view = Robolectric.buildActivity(MusicView.class, site).setup().get();
        assertEquals(base + "music/home?isapp=1", shadowOf(view.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(view.webView).getJavascriptInterface("NativeMedia"));
        // The page shows once loaded (the splash covers it until then)
        assertEquals(View.INVISIBLE, view.webView.getVisibility());
        shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, base + "music/home?isapp=1");
        assertEquals(View.VISIBLE, view.webView.getVisibility());
    }

    @Test
    public void disabledOrUnreachableMusicAsks() {
        // The finally block turns music back on even when an assertion fails.
        StubServer.data().setMusicEnabled(false);
        try {
            MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
            QualityPickerDialog disabled = awaitDialog(null);
            assertEquals("Music Unavailable", disabled.title);
            disabled.findViewById(R.id.dialog_button_positive).performClick();
            assertFalse(disabled.isShowing());
            assertTrue(music.isFinishing());
            // Disabled music offers only leaving: the activity finishes and starts nothing.
            assertEquals(null, shadowOf(music).getNextStartedActivity());
        } finally {
            StubServer.data().setMusicEnabled(true);
        }

        // No answer: Retry asks the server again, Cancel leaves
        AppConfig.musicApiUrl = "http://127.0.0.1:1/music/config";
        // With musicApiUrl on loopback port 1, no config can be read, which gives the "Connection
        // Error" dialog. Positive retries with a new dialog and keeps the activity open; negative
        // finishes it.
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        QualityPickerDialog unreachable = awaitDialog(null);
        assertEquals("Connection Error", unreachable.title);
        unreachable.findViewById(R.id.dialog_button_positive).performClick();
        assertFalse(unreachable.isShowing());
        QualityPickerDialog again = awaitDialog(unreachable);
        assertNotSame(unreachable, again);
        assertFalse(music.isFinishing());
        again.findViewById(R.id.dialog_button_negative).performClick();
        assertTrue(music.isFinishing());
    }
}
