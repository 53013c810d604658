/*
 * Tests for browsing by genre. AllGenre lists the active genres from the stub server. A tap passes
 * the genre's ID and Name to GenreDetails, which is built from that same Intent and fills a grid
 * with the genre's movies and series. A tap on a grid card opens the matching details screen.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * All genres, then one genre's contents (C5), against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllGenreTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    @Test
    public void aGenreOpensItsContents() {
        AllGenre genres = Robolectric.buildActivity(AllGenre.class).setup().get();
        // The adapter is set only once the genre reply has arrived, so the test waits for it.
        AppTestEnv.idleUntil(() -> genres.recyclerView.getAdapter() != null);
        // 3 active genres of 4
        assertEquals(3, genres.recyclerView.getAdapter().getItemCount());
        // Position 0 is Action, genre id 1.
        BrowseTestSupport.bind(genres.recyclerView, 0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GenreDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("ID", -1));
        assertEquals("Action", intent.getStringExtra("Name"));

        // Building from the captured Intent gives GenreDetails exactly the extras that AllGenre
        // sent.
        GenreDetails details = Robolectric.buildActivity(GenreDetails.class, intent).setup().get();
        RecyclerView grid = details.findViewById(R.id.recyclerView);
        AppTestEnv.idleUntil(() -> grid.getAdapter() != null);
        // Action, newest first: series 2, movie 2, movie 1, series 1
        assertEquals(4, grid.getAdapter().getItemCount());
        // A free movie opens as a movie, by its content type (not its premium type)
        BrowseTestSupport.bind(grid, 2).findViewById(2131361863).performClick();
        // Position 2 is movie 1. It opens MovieDetails because of its content type.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovieDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("ID", -1));
        // Position 3 is series 1, which has the same ID 1. Only the content type sends it to
        // WebSeriesDetails.
        BrowseTestSupport.bind(grid, 3).findViewById(2131361863).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebSeriesDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("ID", -1));
    }

    @Test
    public void aGenreWithoutContentsShowsAnEmptyGrid() {
        // A genre id with no titles, given by hand-built extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenreDetails.class).putExtra("ID", 4).putExtra("Name", "Horror");
        GenreDetails details = Robolectric.buildActivity(GenreDetails.class, intent).setup().get();
        RecyclerView grid = details.findViewById(R.id.recyclerView);
        AppTestEnv.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        // An empty result still sets an adapter and stops the refresh spinner.
        assertEquals(false, details.refreshLayout.isRefreshing());
    }
}
