/*
 * Opens the live TV screen, waits for both its genre row and its channel grid, then taps genre and
 * channel cards and checks the intents and dialogs that follow. The static helpers tapChannel,
 * started and open are also used by the genre-details test, so both tests wait in the same way.
 * Launches are read from the application shadow's started-activity queue, where each
 * getNextStartedActivity removes one entry, so the order of clicks and reads matters. Premium
 * access is set by the subscription_type string, which is written to the SharedPreferences file
 * between taps.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Live TV (E1) against the server replacement: the genres row and the channel grid, a genre opens
 * its channels, a channel plays as live TV through getLiveTVDetails, the search and options
 * buttons; a premium channel needs a plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveTvTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    /** Taps the channel card at position (its reply comes from getLiveTVDetails). */
    static void tapChannel(RecyclerView grid, int position) {
        // Clicks the channel_card view inside the row returned by BrowseTestSupport.bind, so
        // callers only pass a grid position.
        BrowseTestSupport.bind(grid, position).findViewById(R.id.channel_card).performClick();
    }

    /** Waits for the next started activity. */
    static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // Peeks so that the wait does not consume the intent; only the return line removes it. A
        // channel tap starts the player only after a reply, hence the wait.
        AppTestEnv.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static LiveTv open() {
        LiveTv liveTv = Robolectric.buildActivity(LiveTv.class).setup().get();
        // Both adapters are required because genres and channels fill in separately; callers then
        // read counts without any further wait.
        AppTestEnv.idleUntil(() -> liveTv.recyclerView.getAdapter() != null && liveTv.channelsView.getAdapter() != null);
        return liveTv;
    }

    @Test
    public void genresAndChannelsAndAChannelPlays() {
        LiveTv liveTv = open();
        Application app = RuntimeEnvironment.getApplication();
        // Every live genre of the list (News, Sports, Archive); the active channels 1-3
        assertEquals(3, liveTv.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, liveTv.channelLayout.getVisibility());
        assertEquals(3, liveTv.channelsView.getAdapter().getItemCount());

        // Position 1 of the genre row is Sports, so the intent must carry ID 2 and the name
        // Sports; the genre click starts the activity directly, so no wait is used.
        BrowseTestSupport.bind(liveTv.recyclerView, 1).findViewById(R.id.epg_list).performClick();
        Intent genre = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTvGenreDetailsActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals(2, genre.getIntExtra("ID", -1));
        assertEquals("Sports", genre.getStringExtra("Name"));

        // Position 0 is Stub News, which plays without a plan; the extras below are those built
        // from its getLiveTVDetails reply.
        tapChannel(liveTv.channelsView, 0);
        Intent player = started();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("contentID", -1));
        assertEquals(3, player.getIntExtra("content_type", -1));
        assertEquals("m3u8", player.getStringExtra("source"));
        assertEquals(StubServer.baseUrl() + "media/live_news.m3u8", player.getStringExtra("url"));
        assertEquals("Stub News", player.getStringExtra("name"));
        // These three keys arrive as empty strings and an empty JSON array rather than as missing
        // extras.
        assertEquals("", player.getStringExtra("DrmUuid"));
        assertEquals("", player.getStringExtra("userAgentLiveTV"));
        assertEquals("[]", player.getStringExtra("headersTV"));

        liveTv.findViewById(R.id.live_search_button).performClick();
        assertEquals(LiveTVSearch.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The options dialog must be showing after the button and gone after btnSort, so choosing
        // a sort closes it.
        liveTv.findViewById(R.id.live_options_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.findViewById(R.id.btnSort).performClick();
        assertFalse(options.isShowing());
    }

    @Test
    public void aPremiumChannelNeedsAPlan() {
        Application app = RuntimeEnvironment.getApplication();
        LiveTv liveTv = open();
        // A free user (no plan stored) meets the premium prompt; nothing plays
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapChannel(liveTv.channelsView, 1);
        AppTestEnv.idleUntil(() -> ShadowDialog.getShownDialogs().size() == dialogs + 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The queue must be empty: a refused premium tap shows the prompt and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A plan without live TV (digits 1 and 3) meets it too; one with a 2 plays the channel
        app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("subscription_type", "13").commit();
        tapChannel(liveTv.channelsView, 1);
        AppTestEnv.idleUntil(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("subscription_type", "12").commit();
        tapChannel(liveTv.channelsView, 1);
        Intent player = started();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("contentID", -1));
        // The count staying at dialogs + 2 shows that the allowed tap opened no further prompt.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }
}
