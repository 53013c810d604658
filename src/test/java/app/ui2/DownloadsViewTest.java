/*
 * Runs a search through Home's search tab, reaching the DownloadsView fragment through currentTab,
 * and checks how many results its grid holds with the only-premium switch off, then on, then for a
 * query that matches nothing.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;


import com.calvirex.official.AppTestEnv;
import com.calvirex.official.Home;
import com.calvirex.official.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Search (C8) on Home's search tab: the query lists matching titles, the only-premium switch narrows it to premium
 * ones (and is stored), no match shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadsViewTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    private static void search(DownloadsView view, String query) {
        view.searchInput.setText(query);
        // Fires the search the way the keyboard's search key would, after the text is set.
        view.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchWithTheOnlyPremiumFilter() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.showTab(R.id.tab_search);
        DownloadsView view = (DownloadsView) home.currentTab;
        CompoundButton onlyPremium = view.getView().findViewById(R.id.search_only_premium);
        // Reset first so a stored onlyPremium value cannot narrow the first search.
        onlyPremium.setChecked(false);

        search(view, "sample");
        // Suggestions are hidden as soon as the search is submitted, before any results arrive.
        assertEquals(View.GONE, view.suggestionsView.getVisibility());
        // The First Sample, Premium Sample, Sample Series
        AppTestEnv.idleUntil(() -> view.grid.getAdapter() != null && view.grid.getAdapter().getItemCount() == 3);

        onlyPremium.setChecked(true);
        // Toggling the switch writes onlyPremium to the default preferences at once.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("onlyPremium", false));
        search(view, "sample");
        // The switch narrows the three matches to one.
        AppTestEnv.idleUntil(() -> view.grid.getAdapter().getItemCount() == 1);

        search(view, "no such title");
        AppTestEnv.idleUntil(() -> view.emptyView.getVisibility() == View.VISIBLE);
        // With no match the grid is hidden while the empty view shows.
        assertEquals(View.GONE, view.grid.getVisibility());
    }
}
