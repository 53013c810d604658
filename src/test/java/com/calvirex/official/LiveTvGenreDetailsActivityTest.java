/*
 * Opens the genre-details screen through an Intent carrying ID and Name extras, then checks its
 * header, its grid, pull-to-refresh and a channel tap. The open helper returns only once the grid
 * has an adapter, so callers can read item counts at once. A refresh is detected by a new adapter
 * instance replacing the old one. The player launch is read through LiveTvTest's helpers, which
 * use the application's started-activity queue.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A live genre's channels (E3) against the server replacement: the active channels of the genre
 * named by the "Name" extra, pull to refresh, a channel plays; a genre without channels shows an
 * empty grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveTvGenreDetailsActivityTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    /**
     * An ID with no channels must still get an adapter here, or this wait never ends; that is what
     * lets the Archive case assert a count of 0.
     */
    private static LiveTvGenreDetailsActivity open(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvGenreDetailsActivity.class).putExtra("ID", id).putExtra("Name", name);
        LiveTvGenreDetailsActivity genre = Robolectric.buildActivity(LiveTvGenreDetailsActivity.class, intent).setup().get();
        RecyclerView grid = genre.findViewById(R.id.recyclerView);
        AppTestEnv.idleUntil(() -> grid.getAdapter() != null);
        return genre;
    }

    @Test
    public void aGenresChannelsPlay() {
        LiveTvGenreDetailsActivity genre = open(1, "News");
        RecyclerView grid = genre.findViewById(R.id.recyclerView);
        assertEquals("News", ((TextView) genre.findViewById(R.id.category)).getText().toString());
        // Stub News and Stub News Live
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.Adapter first = grid.getAdapter();
        // Pulling must end with a different adapter and the spinner stopped; the count staying at
        // 2 shows that a refresh replaces the list rather than appending to it.
        BrowseTestSupport.pull(genre.swipeRefresh);
        AppTestEnv.idleUntil(() -> grid.getAdapter() != first);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(genre.swipeRefresh.isRefreshing());

        // Position 1 is the second card in the News grid; the assertions expect contentID 3 and a
        // YoutubeLive source for it rather than an m3u8 stream.
        LiveTvTest.tapChannel(grid, 1);
        Intent player = LiveTvTest.started();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(3, player.getIntExtra("contentID", -1));
        assertEquals("YoutubeLive", player.getStringExtra("source"));
    }

    @Test
    public void onlyActiveChannelsAndAnEmptyGenre() {
        // Sports: channel 2, and channel 4 which is inactive
        assertEquals(1, ((RecyclerView) open(2, "Sports").findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        LiveTvGenreDetailsActivity archive = open(3, "Archive");
        assertEquals(0, ((RecyclerView) archive.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // An empty result must still clear the refreshing state, so the spinner is not left
        // running.
        assertFalse(archive.swipeRefresh.isRefreshing());
    }
}
