/*
 * Checks the upcoming list's paging and its trailer button against StubServer data. Six copies of
 * an upcoming item are added first, and the returned Runnable removes them in the finally block.
 * Each wait polls with AppTestEnv.idleUntil, because the pages arrive from background requests.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * Upcoming (C6): the list pages from 0 as it scrolls, and a title's trailer button opens the trailer player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpcomingActivityTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    @Test
    public void theListPagesAndTheTrailerButtonPlays() {
        // 2 upcoming + 6 more = 8: page 0 holds 6, page 1 the other 2
        Runnable restore = BrowseTestSupport.addCopies("upcoming", 6, 100);
        try {
            // setup() takes the activity through create, start and resume, and the first page is
            // requested during that time.
            UpcomingActivity activity = Robolectric.buildActivity(UpcomingActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler);
            AppTestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
            // Scrolling to the last row of page 0 is what asks for the next page; with 8 items and
            // 6 per page, the count goes from 6 to 8.
            list.scrollToPosition(5);
            AppTestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 8);
            // The request log shows that the second page was asked for by its number, with pages
            // counting from 0.
            assertTrue(StubServer.requests().stream().anyMatch(r -> r.endsWith("/android/getAllUpcomingContents/1")));

            View trailer = BrowseTestSupport.bind(list, 0).findViewById(2131363267);
            assertEquals(View.VISIBLE, trailer.getVisibility());
            trailer.performClick();
            // The application's shadow sees activity starts from any context, so the trailer
            // intent is read there.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.calvirex.official.TrailerPlayer", intent.getComponent().getClassName());
            assertEquals("https://www.youtube.com/watch?v=stubupcoming1", intent.getStringExtra("Trailer_URL"));
        } finally {
            // This runs even when an assertion fails, so the added copies never reach other tests.
            restore.run();
        }
    }
}
