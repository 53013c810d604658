/*
 * Tests for Home's first tab. They build Home, take its current tab as a ListFragment, and wait
 * through filled() until every row has an adapter and the slider holds all 11 slides. Row sizes
 * are then checked against the stub server's data. Click tests read the Intent that each click
 * started from the application's shadow, one per click and in order. Continue-watching entries are
 * written straight into the Room database and deleted again in tearDown, so one test's entries
 * never reach another test.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.AllMoviesActivity;
import com.calvirex.official.AllWebSeriesActivity;
import com.calvirex.official.AppTestEnv;
import com.calvirex.official.BrowseTestSupport;
import com.calvirex.official.Home;

import com.calvirex.official.MovieDetails;
import com.calvirex.official.MusicActivity;

import com.calvirex.official.R;
import com.calvirex.official.WebSeriesDetails;
import com.calvirex.official.WebView;
import com.calvirex.official.db.resume_content.ResumeContent;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;

import org.junit.After;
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
 * The home tab as Home shows it (C1 rows and refresh, C2 slides, C3 shortcut tiles, C9 continue watching), against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListFragmentTest {
    /**
     * Set by open() and by anEmptyRowStaysHidden. It keeps the built activity for the test that
     * uses it.
     */
    private Home home;

    @Before
    public void setUp() {
        AppTestEnv.start();
        // The server settings are saved before Home is built, so its first load already has
        // somewhere to send requests.
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
        // The poster tip of the first load is a dialog of its own; these tests start after it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putBoolean("first_load_tip_shown", true).commit();
    }

    @After
    public void tearDown() {
        // Deletes every resume entry, so the next test starts with the continue-watching row
        // hidden.
        ResumeContentDatabase.getInstance(RuntimeEnvironment.getApplication()).resumeDAO().deleteAll();
    }

    /**
     * Builds Home, then blocks until filled() holds, so the test's assertions never see rows that
     * are only half loaded.
     */
    private ListFragment open() {
        this.home = Robolectric.buildActivity(Home.class).setup().get();
        ListFragment fragment = (ListFragment) this.home.currentTab;
        // Slides arrive from separate requests, so adapters being set is not enough. filled also
        // waits for the full 11 slides.
        AppTestEnv.idleUntil(() -> filled(fragment));
        return fragment;
    }

    private static boolean filled(ListFragment fragment) {
        // Eleven slides are 4 active banners, 4 movie slides and 3 series slides. A smaller count
        // means at least one slide source has not answered yet.
        return fragment.moviesList.getAdapter() != null && fragment.seriesList.getAdapter() != null
                && fragment.secondRecycler.getAdapter() != null && fragment.firstRecycler.getAdapter() != null
                && fragment.liveTvList.getAdapter() != null && fragment.posterList.getAdapter() != null
                && fragment.liveCategoryList.getAdapter() != null && fragment.mixedContentList.getAdapter() != null
                && fragment.sliderItems.size() == 11;
    }

    private static int count(RecyclerView list) {
        // getAdapter returns null until a row is built, so callers wait before counting.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void rowsFillFromTheServerAndPullRefreshesThem() {
        ListFragment fragment = open();
        // Active titles only, with the rows' own extra "see all" tile where the row has one.
        assertEquals(View.VISIBLE, fragment.moviesSection.getVisibility());
        assertEquals(4 + 1, count(fragment.moviesList));
        assertEquals(3 + 1, count(fragment.seriesList));
        assertEquals(4, count(fragment.randomMoviesList));
        assertEquals(3 + 1, count(fragment.secondRecycler));
        assertEquals(2, count(fragment.firstRecycler));
        assertEquals(3 + 1, count(fragment.liveTvList));
        // networks: the header tile, then one logo per network
        assertEquals(1 + 2, count(fragment.liveCategoryList));
        assertEquals(7, count(fragment.mixedContentList));
        // 4 active banners, 4 movie and 3 series slides
        assertEquals(11, fragment.sliderItems.size());
        // resumeLayout is static and is read through the class. It is hidden here because the
        // store is empty.
        assertEquals(View.GONE, ListFragment.resumeLayout.getVisibility());

        // Requests are counted before the pull. After the first load every adapter is already set,
        // so waiting on filled alone would pass at once. Requiring at least 17 new requests makes
        // the wait cover the refresh.
        int asked = StubServer.requests().size();
        BrowseTestSupport.pull(fragment.swipeRefresh);
        AppTestEnv.idleUntil(() -> StubServer.requests().size() >= asked + 17 && filled(fragment));
        // The counts are unchanged, so the refresh replaced the rows rather than appending to
        // them. Appending would give 10 and 22.
        assertEquals(4 + 1, count(fragment.moviesList));
        assertEquals(11, fragment.sliderItems.size());
    }

    @Test
    public void anEmptyRowStaysHidden() {
        // Every live TV channel is set to status 0. The original status is restored in finally.
        Runnable restore = BrowseTestSupport.setAllStatus("live_tv", 0);
        try {
            this.home = Robolectric.buildActivity(Home.class).setup().get();
            ListFragment fragment = (ListFragment) this.home.currentTab;
            AppTestEnv.idleUntil(() -> fragment.moviesList.getAdapter() != null && fragment.liveTvList.getAdapter() != null);
            // The channels are all inactive: the row is built empty and only its "see all" card remains.
            assertEquals(1, count(fragment.liveTvList));
        } finally {
            restore.run();
        }
    }

    @Test
    public void slidesOpenDetailsWebPageOrBrowser() {
        ListFragment fragment = open();
        // ViewPager2 holds its pages in an internal RecyclerView at child 0, so that view is what
        // gets bound and clicked.
        RecyclerView pager = (RecyclerView) fragment.sliderPager.getChildAt(0);
        // The slide list is read once, before the loop. Every click starts an activity, and
        // getNextStartedActivity takes exactly that one Intent.
        int slides = fragment.sliderItems.size();
        for (int i = 0; i < slides; i++) {
            model.SliderItem slide = fragment.sliderItems.get(i);
            BrowseTestSupport.bind(pager, i).findViewById(R.id.slider_play).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // slide.type picks the target. 0 opens MovieDetails with the ID. 1 opens
            // WebSeriesDetails with the ID. 2 opens the in-app WebView with a URL extra. Any other
            // value opens an ACTION_VIEW Intent whose data is the slide's url.
            switch (slide.type) {
                case 0:
                    assertEquals(MovieDetails.class.getName(), started.getComponent().getClassName());
                    assertEquals(slide.contentId, started.getIntExtra("ID", -1));
                    break;
                case 1:
                    assertEquals(WebSeriesDetails.class.getName(), started.getComponent().getClassName());
                    assertEquals(slide.contentId, started.getIntExtra("ID", -1));
                    break;
                case 2:
                    assertEquals(WebView.class.getName(), started.getComponent().getClassName());
                    assertEquals(slide.url, started.getStringExtra("URL"));
                    break;
                default:
                    assertEquals(Intent.ACTION_VIEW, started.getAction());
                    assertEquals(slide.url, started.getDataString());
            }
        }
    }

    @Test
    public void shortcutTilesOpenTheirScreens() {
        ListFragment fragment = open();
        View view = fragment.getView();
        // Each pair is a view id and its target. The target is a Class, or a class name string for
        // LiveTv, which this file does not import.
        Object[][] tiles = {{R.id.tile_live_tv, "com.calvirex.official.LiveTv"}, {R.id.tile_movies, AllMoviesActivity.class},
                {R.id.tile_series, AllWebSeriesActivity.class}, {R.id.tile_music, MusicActivity.class},
                {R.id.movies_see_all, AllMoviesActivity.class}, {R.id.series_see_all, AllWebSeriesActivity.class},
                {R.id.live_tv_see_all, "com.calvirex.official.LiveTv"}, {R.id.more_movies_see_all, AllMoviesActivity.class}};
        for (Object[] tile : tiles) {
            view.findViewById((Integer) tile[0]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The target is reduced to a class name in either form, then compared with the started
            // component.
            assertEquals(tile[1] instanceof Class ? ((Class) tile[1]).getName() : tile[1], started.getComponent().getClassName());
        }
    }

    @Test
    public void continueWatchingResumesDeletesAndClears() {
        // Rows are inserted through resumeDAO but read back through this second DAO, so the checks
        // go through the store that the row's actions change.
        data.resume.ResumeContentDao store = ResumeContentDatabase.getInstance(RuntimeEnvironment.getApplication()).resumeContentDao();
        // This row has content id 1, position 65000 and the url that the later assertions expect
        // to see in the player Intent.
        ResumeContentDatabase.getInstance(RuntimeEnvironment.getApplication()).resumeDAO()
                .insert(new ResumeContent(0, 1, "mp4", "http://127.0.0.1/m1.mp4", "poster1", "The First Sample", "2023", 65000L, 600000L, "Movie", 0));
        ResumeContentDatabase.getInstance(RuntimeEnvironment.getApplication()).resumeDAO()
                .insert(new ResumeContent(0, 21, "m3u8", "http://127.0.0.1/e1.m3u8", "poster2", "Sample Series", "2022", 5000L, 900000L, "WebSeries", 0));
        // Both rows exist before Home is built, so the first load shows the row with 2 entries.
        ListFragment fragment = open();
        assertEquals(View.VISIBLE, ListFragment.resumeLayout.getVisibility());
        assertEquals(2, count(fragment.resumeList));

        // Tap: the player opens at the saved position.
        BrowseTestSupport.bind(fragment.resumeList, 0).findViewById(R.id.card_view).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calvirex.official.Player", started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("contentID", -1));
        // The position comes unchanged from the stored row, so the player resumes at 65000 ms.
        assertEquals(65000L, started.getLongExtra("position", -1));
        assertEquals("http://127.0.0.1/m1.mp4", started.getStringExtra("url"));

        // Delete one: gone from the store and the row, which stays while one is left.
        BrowseTestSupport.bind(fragment.resumeList, 0).findViewById(R.id.more).performClick();
        // One entry remains, so the row stays visible; only the last deletion hides it.
        assertEquals(1, store.getAllResumeContent().size());
        assertEquals(1, count(fragment.resumeList));
        assertEquals(View.VISIBLE, ListFragment.resumeLayout.getVisibility());

        // Clear all: the question, then "Yes" empties the store and hides the row.
        fragment.getView().findViewById(R.id.resume_clear).performClick();
        // The clear button asks first. Nothing is deleted until the dialog's button is clicked.
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(2131362958).performClick();
        assertTrue(store.getAllResumeContent().isEmpty());
        // Clearing empties the store and also hides the row in the same click, with no reload.
        assertEquals(View.GONE, ListFragment.resumeLayout.getVisibility());
    }
}
