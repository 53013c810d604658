/*
 * Builds the home tab's view once, stores every row's section and list view in fields, and then
 * sends all row requests at once from loadContent. The row callbacks, not this class, decide when
 * a network row appears, so each section starts as the layout sets it. Fields are public so those
 * callbacks, which get this fragment, can reach the views and flags. The continue-watching row is
 * local data and is rebuilt on every resume, while network rows reload only on create and on pull
 * to refresh.
 */
package app.ui2;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.calvirex.official.R;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;

import java.util.ArrayList;

import app.adapter.MultiViewAdapter;
import app.config.AppConfig;
import network.NetworkManager;

/**
 * The home tab: the slider, the shortcut tiles, the continue-watching row and the content rows.
 * Each row has its own request; RowContentCallback (by load type) or ListResponseHandler fills
 * the row from the reply and shows it, and an empty reply keeps it hidden. Pull to refresh asks
 * for every row again.
 */
public class ListFragment extends Fragment {
    /**
     * The continue-watching row. Static, so it is shared by every fragment instance; the resume
     * row's delete and the clear-all dialog hide it through this field.
     */
    public static View resumeLayout;

    /**
     * Set in onCreateView; null before that, so loadContent and loadResumeContent must not run
     * earlier.
     */
    public Context context;
    public SwipeRefreshLayout swipeRefresh;
    // 1 shuffles the movie and series rows (config shuffle_contents); the random rows always shuffle.
    public int shuffleMode;
    /**
     * Worked out once per view creation and not updated if the mode changes later.
     */
    public boolean tvMode;
    /**
     * Both slider limits start at 10; nothing in this class changes them.
     */
    public int movieSliderLimit = 10;
    public int seriesSliderLimit = 10;
    public ViewPager2 sliderPager;
    /**
     * Shared by the three slider requests, so refreshContent must empty it before reloading or
     * entries would be doubled.
     */
    public ArrayList<model.SliderItem> sliderItems = new ArrayList<>();
    public RecyclerView resumeList;

    public View moviesSection;
    public RecyclerView moviesList;
    public View randomMoviesSection;
    public RecyclerView randomMoviesList;
    public View randomSeriesSection;
    public RecyclerView randomSeriesList;
    public View extraMoviesSection;
    public RecyclerView extraMoviesList;
    public View extraSeriesSection;
    public RecyclerView extraSeriesList;
    public View posterSection;
    public RecyclerView posterList;
    public View mixedContentSection;
    public RecyclerView mixedContentList;
    public View liveCategorySection;
    public RecyclerView liveCategoryList;
    public View seriesSection;
    public RecyclerView seriesList;
    public View moreMoviesSection;
    public RecyclerView moreMoviesList;
    public View moreSeriesSection;
    public RecyclerView moreSeriesList;
    public View liveTvSection;
    public RecyclerView liveTvList;

    // Live TV genres (ListResponseHandler 0); 1 shows the row once it has data.
    public int firstFlag = 1;
    public View firstView;
    public RecyclerView firstRecycler;
    // Genres (ListResponseHandler 1); 1 shows the row once it has data.
    public int secondFlag = 1;
    public View secondView;
    public RecyclerView secondRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = requireContext();
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        try {
            // Any failure reading the config, a missing key or a bad value, falls back to 0, so
            // rows are not shuffled.
            this.shuffleMode = AppConfig.getConfig(this.context).getInt("shuffle_contents");
        } catch (Exception e) {
            this.shuffleMode = 0;
        }
        UiModeManager uiModeManager = (UiModeManager) this.context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a television.
        this.tvMode = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        this.swipeRefresh = view.findViewById(R.id.list_refresh);
        this.sliderPager = view.findViewById(R.id.slider_pager);
        this.sliderPager.setPageTransformer(new ZoomPageTransformer());
        // Overwrites the static field, so the last fragment created owns it and an older
        // instance's row is no longer reached through it.
        resumeLayout = view.findViewById(R.id.resume_layout);
        this.resumeList = view.findViewById(R.id.resume_list);

        this.moviesSection = view.findViewById(R.id.movies_section);
        this.moviesList = view.findViewById(R.id.movies_list);
        this.randomMoviesSection = view.findViewById(R.id.random_movies_section);
        this.randomMoviesList = view.findViewById(R.id.random_movies_list);
        this.randomSeriesSection = view.findViewById(R.id.random_series_section);
        this.randomSeriesList = view.findViewById(R.id.random_series_list);
        this.extraMoviesSection = view.findViewById(R.id.extra_movies_section);
        this.extraMoviesList = view.findViewById(R.id.extra_movies_list);
        this.extraSeriesSection = view.findViewById(R.id.extra_series_section);
        this.extraSeriesList = view.findViewById(R.id.extra_series_list);
        this.posterSection = view.findViewById(R.id.posters_section);
        this.posterList = view.findViewById(R.id.posters_list);
        this.mixedContentSection = view.findViewById(R.id.mixed_section);
        this.mixedContentList = view.findViewById(R.id.mixed_list);
        this.liveCategorySection = view.findViewById(R.id.live_category_section);
        this.liveCategoryList = view.findViewById(R.id.live_category_list);
        this.seriesSection = view.findViewById(R.id.series_section);
        this.seriesList = view.findViewById(R.id.series_list);
        this.moreMoviesSection = view.findViewById(R.id.more_movies_section);
        this.moreMoviesList = view.findViewById(R.id.more_movies_list);
        this.moreSeriesSection = view.findViewById(R.id.more_series_section);
        this.moreSeriesList = view.findViewById(R.id.more_series_list);
        this.liveTvSection = view.findViewById(R.id.live_tv_section);
        this.liveTvList = view.findViewById(R.id.live_tv_list);
        this.firstView = view.findViewById(R.id.live_genres_section);
        this.firstRecycler = view.findViewById(R.id.live_genres_list);
        this.secondView = view.findViewById(R.id.genres_section);
        this.secondRecycler = view.findViewById(R.id.genres_list);

        // Shortcut tiles and "see all" links (CategoryClickListener actions)
        view.findViewById(R.id.tile_live_tv).setOnClickListener(new CategoryClickListener(this, 0));
        view.findViewById(R.id.tile_movies).setOnClickListener(new CategoryClickListener(this, 1));
        view.findViewById(R.id.tile_series).setOnClickListener(new CategoryClickListener(this, 2));
        view.findViewById(R.id.tile_music).setOnClickListener(new CategoryClickListener(this, 3));
        view.findViewById(R.id.movies_see_all).setOnClickListener(new CategoryClickListener(this, 4));
        view.findViewById(R.id.series_see_all).setOnClickListener(new CategoryClickListener(this, 5));
        view.findViewById(R.id.live_tv_see_all).setOnClickListener(new CategoryClickListener(this, 6));
        view.findViewById(R.id.resume_clear).setOnClickListener(new CategoryClickListener(this, 7));
        view.findViewById(R.id.more_movies_see_all).setOnClickListener(new CategoryClickListener(this, 8));

        // Pull to refresh uses RowContentCallback with load type 0, the same type the movie slider
        // row uses.
        this.swipeRefresh.setOnRefreshListener(new RowContentCallback(this, 0));
        // Sent only after every view field above is set, because the row callbacks read those
        // fields when their replies arrive.
        loadContent();
        return view;
    }

    @Override
    public void onResume() {
        // Required by the Fragment lifecycle before any work of this class.
        super.onResume();
        // Back from the player the saved positions have changed, so the row is read again.
        loadResumeContent();
    }

    /**
     * The continue-watching row from the Room store; hidden while the store is empty.
     */
    public final void loadResumeContent() {
        // A raw ArrayList, handed as is to MultiViewAdapter kind 0.
        ArrayList items = ResumeContentDatabase.getInstance(this.context).resumeContentDao().getAllResumeContent();
        // Uses the static field, so this shows or hides whichever view the latest onCreateView
        // stored.
        resumeLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // A horizontal grid with one span lays the items out as a single scrolling line.
        this.resumeList.setLayoutManager(new GridLayoutManager(this.context, 1, GridLayoutManager.HORIZONTAL, false));
        // A new adapter and layout manager each time show a fresh copy of the store, but the row's
        // scroll position starts again from the first item.
        this.resumeList.setAdapter(new MultiViewAdapter(this.context, 0, items));
    }

    public final void refreshContent() {
        // Emptied first; the three slider replies of the reload fill it again.
        this.sliderItems.clear();
        loadContent();
        // Reloads the local row too, so a refresh also picks up resume changes made since the last
        // resume.
        loadResumeContent();
    }

    /**
     * One request per row. The sliders (banners 1, movies 0, web series 15) share sliderItems.
     */
    public final void loadContent() {
        RequestQueue queue = NetworkManager.getRequestQueue(this.context);
        // All requests go into the queue together and nothing here orders their replies, so rows
        // can fill in any order.
        queue.add(row("getBannerSlider", 1));
        queue.add(row("getMovieSlider", 0));
        queue.add(row("getWebSeriesSlider", 15));
        queue.add(row("getRecentMovies", 2));
        queue.add(row("getRandomMovies", 3));
        queue.add(row("getRandomWebSeries", 4));
        queue.add(row("getTopMovies", 5));
        queue.add(row("getTopWebSeries", 6));
        queue.add(row("getPosters", 7));
        queue.add(row("getMixedContents", 8));
        queue.add(row("getNetworks", 9));
        queue.add(row("getRecentWebSeries", 11));
        queue.add(row("getMoreMovies", 12));
        queue.add(row("getMoreWebSeries", 13));
        queue.add(row("getAllLiveTV", 14));
        // The two genre rows differ: ListResponseHandler takes the reply into a new empty list and
        // RowContentCallback 9 takes the error; the trailing 0 and 1 go to ApiKeyRequest, while
        // every other row passes 0.
        queue.add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getLiveTvGenreList", new ListResponseHandler(this, new ArrayList(), 0), new RowContentCallback(this, 9), 0));
        queue.add(new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + "getGenreList", new ListResponseHandler(this, new ArrayList(), 1), new RowContentCallback(this, 9), 1));
    }

    private ApiKeyRequest row(String endpoint, int loadType) {
        // One callback serves as both listener and error listener, so a row's load type reaches
        // its error handling as well.
        RowContentCallback callback = new RowContentCallback(this, loadType);
        // Every row is a GET to the API base plus its endpoint name.
        return new ApiKeyRequest(Request.Method.GET, AppConfig.apiUrl + endpoint, callback, callback, 0);
    }
}
