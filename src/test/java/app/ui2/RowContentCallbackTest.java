/*
 * Tests that feed hand-written replies straight into RowContentCallback on a ListFragment that
 * Home has already loaded. setUp waits until the movies and series rows have adapters, so each
 * direct call replaces state that was really loaded. The constructor's second argument selects
 * which row the reply fills: 12 for more movies, 11 for series, 0 for the movie slides and 2 for
 * networks. The rules are checked one after another on the same fragment.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules by which a home row is filled: only status 1 entries are listed, a custom tag brings its own name and
 * colours, the empty reply hides the row and stops the refresh, the slider limit cuts the movie slides, and any load
 * error hides the networks row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowContentCallbackTest {
    private ListFragment fragment;

    @Before
    public void setUp() {
        AppTestEnv.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putBoolean("first_load_tip_shown", true).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        this.fragment = (ListFragment) home.currentTab;
        // Only these two rows are awaited. The test's own calls then overwrite whatever the other
        // rows hold.
        AppTestEnv.idleUntil(() -> this.fragment.moviesList.getAdapter() != null && this.fragment.seriesList.getAdapter() != null);
    }

    /**
     * customTag is pasted in raw. "null" gives a JSON null, and an object string gives a nested
     * tag object.
     */
    private static String item(int id, int status, String customTag) {
        return "{\"id\":" + id + ",\"name\":\"T" + id + "\",\"type\":0,\"release_date\":\"\",\"poster\":\"p\",\"status\":" + status
                + ",\"custom_tag\":" + customTag + "}";
    }

    @Test
    public void rowRules() {
        // Item 1 is active with no tag, item 2 is inactive, and item 3 is active with a tag.
        String reply = "[" + item(1, 1, "null") + "," + item(2, 0, "null") + ","
                + item(3, 1, "{\"custom_tags_name\":\"HOT\",\"background_color\":\"#112233\",\"text_color\":\"#445566\"}") + "]";
        new RowContentCallback(this.fragment, 12).onResponse(reply);
        app.adapter.ContentAdapter3 adapter = (app.adapter.ContentAdapter3) this.fragment.moreMoviesList.getAdapter();
        // inactive id 2 dropped; the "see all" tile after the two
        assertEquals(2, adapter.items.size());
        // Index 1 is item 3, because item 2 was dropped before it.
        app.model.MovieItem tagged = (app.model.MovieItem) adapter.items.get(1);
        assertEquals("HOT", tagged.labelText);
        assertEquals("#112233", tagged.labelBackgroundColor);
        // An entry without a tag gets an empty label rather than null.
        assertEquals("", ((app.model.MovieItem) adapter.items.get(0)).labelText);

        // Refreshing is set first, so the next assertion proves that the empty reply stopped it.
        this.fragment.swipeRefresh.setRefreshing(true);
        // The reply is plain text, not JSON. It is treated as no data: the series section hides.
        new RowContentCallback(this.fragment, 11).onResponse("No Data Avaliable");
        assertEquals(View.GONE, this.fragment.seriesSection.getVisibility());
        assertFalse(this.fragment.swipeRefresh.isRefreshing());

        this.fragment.sliderItems.clear();
        // Three active movies with a limit of 2 give 2 slides. A poster path containing w342 is
        // rewritten to w500 for the slide.
        this.fragment.movieSliderLimit = 2;
        new RowContentCallback(this.fragment, 0).onResponse("[{\"id\":1,\"name\":\"a\",\"poster\":\"x/w342/a\",\"status\":1},"
                + "{\"id\":2,\"name\":\"b\",\"poster\":\"x/w342/b\",\"status\":1},{\"id\":3,\"name\":\"c\",\"poster\":\"c\",\"status\":1}]");
        assertEquals(2, this.fragment.sliderItems.size());
        assertEquals("x/w500/a", this.fragment.sliderItems.get(0).poster);

        // Made visible first, so GONE afterwards can only come from the error handler.
        this.fragment.liveCategorySection.setVisibility(View.VISIBLE);
        new RowContentCallback(this.fragment, 2).onErrorResponse(new com.android.volley.VolleyError("down"));
        assertEquals(View.GONE, this.fragment.liveCategorySection.getVisibility());
    }
}
