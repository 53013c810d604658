/*
 * Tests the Favorites screen against rows the test adds to the stub server's "favourites" list.
 * Each row carries this device's ANDROID_ID as user_key, so the screen's request for this device
 * returns them. One test loads two favourites, adds two more and pulls to refresh. It then taps
 * each card and checks which details screen starts, the ID it receives and the item's subtitle
 * year. The other test starts with no favourites and checks which views show, then checks that a
 * new request goes out on resume. The list is cleared after each test because the rows stay in
 * shared stub data.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * Favourites (C7): the device's favourites (no account: keyed by ANDROID_ID) as a grid, refreshed by a pull, opened
 * by a tap, undated titles without a year; none shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesTest {
    /**
     * The ANDROID_ID read back after setting it; it is each row's user_key and the last path
     * segment of the favourites request.
     */
    private String key;

    @Before
    public void setUp() {
        AppTestEnv.start();
        // A device always has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "5a3f9c2e7b1d4068");
        this.key = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id");
    }

    @After
    public void tearDown() {
        // Empties the shared list so rows from one test never appear in the next.
        StubServer.data().list("favourites").asList().clear();
    }

    private void favourite(String type, int id) {
        JsonObject f = new JsonObject();
        f.addProperty("user_key", this.key);
        f.addProperty("content_type", type);
        f.addProperty("content_id", id);
        // Each row holds the owner key, the content type ("Movie" or "WebSeries") and the item's
        // ID within that type.
        StubServer.data().list("favourites").add(f);
    }

    @Test
    public void favouritesListRefreshAndOpen() {
        favourite("Movie", 1);
        // Comedy Shorts has no release date
        favourite("WebSeries", 3);
        Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
        // Waits until the adapter exists and both rows have arrived, because loading runs off the
        // test thread.
        AppTestEnv.idleUntil(() -> favorites.adapter != null && favorites.favorites.size() == 2);
        // With favourites loaded, emptyLayout is visible and the loader gone; the no-favourites
        // test expects the reverse.
        assertEquals(View.VISIBLE, favorites.emptyLayout.getVisibility());
        assertEquals(View.GONE, favorites.loader.getVisibility());

        // Old Classic has no release date either; Comedy Night's and Comedy Shorts' dates are unreadable
        favourite("Movie", 4);
        favourite("Movie", 3);
        // Index 2 in each list; both objects are shared fixture data, so the finally block below
        // restores their dates even if the wait fails.
        JsonObject night = StubServer.data().list("movies").get(2).getAsJsonObject();
        JsonObject shorts = StubServer.data().list("web_series").get(2).getAsJsonObject();
        night.addProperty("release_date", "09/2021");
        shorts.addProperty("release_date", "2019");
        try {
            // The pull starts a refresh, which fetches the list again including the two rows just
            // added.
            BrowseTestSupport.pull(favorites.swipeRefresh);
            // Both conditions are needed: four items and no refresh indicator still running.
            AppTestEnv.idleUntil(() -> favorites.favorites.size() == 4 && !favorites.swipeRefresh.isRefreshing());
        } finally {
            night.addProperty("release_date", "2021-09-03");
            shorts.addProperty("release_date", "");
        }

        RecyclerView grid = favorites.recyclerView;
        for (int i = 0; i < 4; i++) {
            // bind returns the bound item view for position i, and the click goes to a child found
            // by its resource number.
            BrowseTestSupport.bind(grid, i).findViewById(2131361863).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            model.ContentItem item = (model.ContentItem) favorites.favorites.get(i);
            // Type "Movie" must open MovieDetails; any other type must open WebSeriesDetails.
            assertEquals(item.type.equals("Movie") ? MovieDetails.class.getName() : WebSeriesDetails.class.getName(), intent.getComponent().getClassName());
            assertEquals(item.id, intent.getIntExtra("ID", -1));
            // Only the movie with ID 1 has a readable date, so it gets "2023"; the other three,
            // with missing or unreadable dates, get an empty subtitle.
            assertEquals(item.id == 1 ? "2023" : "", item.subtitle);
        }
    }

    @Test
    public void noFavouritesShowsTheEmptyState() {
        ActivityController<Favorites> controller = Robolectric.buildActivity(Favorites.class).setup();
        Favorites favorites = controller.get();
        // Nothing is added to the list, so the screen settles with the loader showing.
        AppTestEnv.idleUntil(() -> favorites.loader.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favorites.emptyLayout.getVisibility());
        assertEquals(false, favorites.swipeRefresh.isRefreshing());
        // Coming back to the screen (no grid was ever built) asks again.
        int asked = StubServer.requests().size();
        controller.pause().resume();
        // The favourites request path ends with this device's key.
        AppTestEnv.idleUntil(() -> StubServer.requests().subList(asked, StubServer.requests().size()).contains("GET /android/getFavouriteList/" + key));
    }
}
