/*
 * Follows the expired-token notice through adstokenwebview and on to the browser. A plain
 * AppCompatActivity hosts TokenExpiredDialog, whose positive button starts adstokenwebview with
 * the device's token page URL. Built from that same intent, adstokenwebview starts an ACTION_VIEW
 * for the URL and finishes. Built with no extras, it starts nothing and only finishes.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;

import com.calvirex.official.utils.HashUtils;

import models.TokenExpiredDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job H7 (token page): "Get Token" of the expired-token notice opens adstokenwebview with this device's token page on
 * the server replacement, which hands it to the browser and closes; without a URL it only closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class adstokenwebviewTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    @Test
    public void tokenPageOpensInTheBrowser() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the AppCompat host and the dialog inflate under
        // the app theme.
        host.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = host.setup().get();
        Dialog notice = new TokenExpiredDialog(activity);
        notice.show();
        notice.findViewById(R.id.dialog_button_positive).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(adstokenwebview.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("URL");
        // The URL is the configured token address with this device's id appended; the next check
        // shows that the address is on StubServer.
        assertEquals(AppConfig.shortenerTokenUrl + HashUtils.getDeviceId(activity), url);
        assertTrue(url.startsWith(server.StubServer.baseUrl()));

        adstokenwebview page = Robolectric.buildActivity(adstokenwebview.class, open).setup().get();
        // The browser start happens during setup, so it is already queued here.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        assertTrue(page.isFinishing());

        adstokenwebview empty = Robolectric.buildActivity(adstokenwebview.class).setup().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }
}
