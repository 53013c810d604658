/*
 * Tests for the all-movies and all-web-series screens, which are driven under Robolectric against
 * StubServer. Each test reaches into the fragment in fragment_container to read its adapter items,
 * empty view and view model. A test that changes server data through BrowseTestSupport undoes the
 * change in a finally block. AppTestEnv.idleUntil polls until the asynchronous page loads settle,
 * so every assertion runs after the wait it depends on.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.calvirex.official.AllMoviesActivity;
import com.calvirex.official.AllWebSeriesActivity;
import com.calvirex.official.AppTestEnv;
import com.calvirex.official.BrowseTestSupport;
import com.calvirex.official.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * All movies / all web series (C4): the three-column grids of HomeFragment and SecondHomeFragment, paged by their
 * view models against the server replacement (page size 6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {
    @Before
    public void setUp() {
        // Runs before every test, ahead of building any activity, so each screen loads from a
        // freshly started test environment.
        AppTestEnv.start();
    }

    @Test
    public void allMoviesLoadsTheNextPageAtTheEndOfTheGrid() {
        // 4 active movies + 5 more = 9: a full first page and 3 on the second
        Runnable restore = BrowseTestSupport.addCopies("movies", 5, 100);
        // The restore runs in finally, so the five extra movies are removed even when an assertion
        // fails. Without it they would stay in the server data for later tests.
        try {
            AllMoviesActivity activity = Robolectric.buildActivity(AllMoviesActivity.class).setup().get();
            HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The whole first page is on screen, so the first layout reaches the grid's end and page 2 is asked for
            // without a scroll: the grid need never be seen holding page 1 alone.
            AppTestEnv.idleUntil(() -> fragment.adapter.items.size() == 9);
            assertEquals(View.GONE, fragment.emptyView.getVisibility());
            // The request log shows that page 2 really was fetched, rather than nine items
            // arriving some other way.
            assertTrue(StubServer.requests().stream().anyMatch(r -> r.endsWith("/android/getAllMovies/2")));
            // Pull to refresh starts again from page 1 and replaces the grid.
            BrowseTestSupport.pull(fragment.refreshLayout);
            // The wait is on the spinner rather than on the item count, because the count already
            // reads 9 when the refresh starts.
            AppTestEnv.idleUntil(() -> !fragment.refreshLayout.isRefreshing());
            // Six is one page: the refresh cleared the grid and loaded page 1 only. Had it
            // appended, the count would be 15.
            assertEquals(6, fragment.adapter.items.size());
        } finally {
            restore.run();
        }
    }

    @Test
    public void recreatedScreensKeepTheirOneGrid() {
        ActivityController<AllMoviesActivity> movies = Robolectric.buildActivity(AllMoviesActivity.class).setup();
        // recreate destroys the activity and builds it again from saved state. If onCreate added
        // the fragment unconditionally, the restored fragment and the new one would together give
        // 2.
        movies.recreate();
        assertEquals(1, grids(movies.get()));
        ActivityController<AllWebSeriesActivity> series = Robolectric.buildActivity(AllWebSeriesActivity.class).setup();
        series.recreate();
        assertEquals(1, grids(series.get()));
    }

    private static long grids(androidx.fragment.app.FragmentActivity screen) {
        // Counts every fragment placed in fragment_container. findFragmentById returns a single
        // fragment and would hide a duplicate, so a count is needed here.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count();
    }

    @Test
    public void noWebSeriesShowsTheEmptyView() {
        Runnable restore = BrowseTestSupport.setAllStatus("web_series", 0);
        try {
            AllWebSeriesActivity activity = Robolectric.buildActivity(AllWebSeriesActivity.class).setup().get();
            SecondHomeFragment fragment = (SecondHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Waits for both conditions, because loadingState may already be false before the
            // page-1 request has been made.
            AppTestEnv.idleUntil(() -> Boolean.FALSE.equals(fragment.viewModel.loadingState.getValue()) && StubServer.requests().stream().anyMatch(r -> r.endsWith("/android/getAllWebSeries/1")));
            // With every web series at status 0 the first page is empty, so the empty view shows
            // and the adapter holds nothing.
            assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
            assertEquals(0, fragment.adapter.items.size());
        } finally {
            restore.run();
        }
    }
}
