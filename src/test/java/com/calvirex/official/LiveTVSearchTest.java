/*
 * Drives the live TV search screen through its text field and only-premium switch, and reads the
 * result list and the empty view after each change. Searches answer asynchronously, so each step
 * waits with AppTestEnv.idleUntil on an item count, a new adapter instance or the empty view
 * before asserting. The switch's state is written to the default shared preferences under
 * onlyPremiumLiveTV. A second screen built in the same test reads it back from there, so the two
 * screens share state only through that key.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Live TV search (E2) against the server replacement: each change of the text searches, the
 * only-premium switch narrows the results to premium channels and is kept for the next visit, no
 * match (and no text) shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveTVSearchTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    @Test
    public void searchAsYouTypeWithTheOnlyPremiumSwitch() {
        LiveTVSearch search = Robolectric.buildActivity(LiveTVSearch.class).setup().get();
        EditText input = search.findViewById(R.id.live_search_input);
        CompoundButton onlyPremium = search.findViewById(R.id.live_only_premium);
        RecyclerView results = search.findViewById(R.id.catmovie_recyclerview);
        View empty = search.findViewById(R.id.nodata);
        assertFalse(onlyPremium.isChecked());

        // Stub News, Stub Sports HD, Stub News Live (the inactive channel is left out)
        input.setText("stub");
        // The results list becomes visible as soon as the text is non-empty, before any reply
        // arrives; only its adapter comes later, which is why the count is waited for.
        assertEquals(View.VISIBLE, results.getVisibility());
        AppTestEnv.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        // Kept so the next wait can tell a fresh result set from this one by identity, because the
        // same text is typed again and the count alone could match by chance.
        RecyclerView.Adapter all = results.getAdapter();

        onlyPremium.setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("onlyPremiumLiveTV", false));
        // Typing the same text again after the switch changes starts a new search; the wait below
        // relies on each completed search installing a new adapter.
        input.setText("stub");
        AppTestEnv.idleUntil(() -> results.getAdapter() != all);
        assertEquals(1, results.getAdapter().getItemCount());
        // No text: the empty view, no search
        input.setText("");
        // Checked without waiting, because clearing the text switches to the empty view
        // synchronously.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        input.setText("no such channel");
        // Here the empty view appears only after the reply, hence the wait, unlike the empty-text
        // case above.
        AppTestEnv.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // The switch is kept: a new search screen starts with it on, so "news" (two free channels) finds none
        LiveTVSearch again = Robolectric.buildActivity(LiveTVSearch.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.live_only_premium)).isChecked());
        RecyclerView againResults = again.findViewById(R.id.catmovie_recyclerview);
        View againEmpty = again.findViewById(R.id.nodata);
        ((EditText) again.findViewById(R.id.live_search_input)).setText("news");
        // Right after typing, the empty view is still hidden, which shows that the later empty
        // state comes from the reply and not from the text change.
        assertEquals(View.GONE, againEmpty.getVisibility());
        AppTestEnv.idleUntil(() -> againEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, againResults.getVisibility());
    }
}
