/*
 * Attaches StoreLinkClickListener with modes 0, 1 and 2 to one plain View in a bare
 * AppCompatActivity. Each launched intent is read from the activity's shadow in turn: the first
 * two as store page URLs, and the third as an explicit Downloads component.
 */
package com.calvirex.official.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvirex.official.Downloads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job H7 (store links): modes 0 and 1 open the download managers' store pages, any other mode the Downloads screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreLinkClickListenerTest {
    @Test
    public void linksOpenStorePagesOrDownloads() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = new View(activity);
        // Each new listener replaces the previous one on the view, so every click reaches only the
        // mode just set, and each started intent is consumed before the next click.
        view.setOnClickListener(new StoreLinkClickListener(activity, 0));
        view.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dv.adm", shadowOf(activity).getNextStartedActivity().getDataString());
        view.setOnClickListener(new StoreLinkClickListener(activity, 1));
        view.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=idm.internet.download.manager", shadowOf(activity).getNextStartedActivity().getDataString());
        view.setOnClickListener(new StoreLinkClickListener(activity, 2));
        view.performClick();
        assertEquals(Downloads.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
