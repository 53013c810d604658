/*
 * Opens the details screen for series 1 on StubServer data and drives its buttons, lists and
 * dialogs. Each step checks the intents the screen starts and the records StubServer stores. A
 * fixed ANDROID_ID lets the favourite checks find this device in the stored favourites.
 * SubsTestSupport sets the user's sign-in and plan state, and prompt reads the premium notice. The
 * static helpers open, started, row, tap and sources are package-visible.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job D2 (web-series details: info, seasons, episodes, play an episode, favourite, share, related), the series'
 * comments (D3) and report (D4), and the next episode on return from the player (D5).
 */
@RunWith(RobolectricTestRunner.class)
public class WebSeriesDetailsTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        // Favourites are searched as text for this id, so the value must stay the same across the
        // toggle.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "series-test-device");
    }

    /**
     * Passes the series id as the ID extra and waits for an episode row, which needs the details
     * request to finish first.
     */
    static WebSeriesDetails open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSeriesDetails.class).putExtra("ID", id);
        WebSeriesDetails details = Robolectric.buildActivity(WebSeriesDetails.class, intent).setup().get();
        RecyclerView episodes = details.findViewById(R.id.episodeRecyclerview);
        AppTestEnv.idleUntil(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 0);
        return details;
    }

    /**
     * Takes the next started intent off the activity's queue and fails if there is none; each call
     * consumes one start.
     */
    static Intent started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Lays a list out and returns the row at position. */
    static View row(RecyclerView list, int position) {
        return BrowseTestSupport.holder(list, position).itemView;
    }

    /** Taps the first view under root that listens for clicks (a row's card). */
    static void tap(View root) {
        // If the root itself listens it is clicked. Otherwise the walk goes into the first child
        // whose subtree listens; for example, a card inside a frame inside the row is reached in
        // two recursive steps.
        if (root.hasOnClickListeners()) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasListener(group.getChildAt(i))) {
                    tap(group.getChildAt(i));
                    return;
                }
            }
        }
        // Reached only when neither root nor any view below it has a click listener.
        throw new AssertionError("nothing to tap");
    }

    /**
     * Depth-first search for any view in the subtree that has a click listener; tap uses it to
     * choose which child to go into.
     */
    private static boolean hasListener(View view) {
        if (view.hasOnClickListeners()) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasListener(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stream source dialog of an episode. */
    static RecyclerView sources() {
        return AppTestEnv.awaitDialog(R.id.streamsRecyclerView).findViewById(R.id.streamsRecyclerView);
    }

    @Test
    public void showsTheSeriesItsSeasonsAndPlaysAnEpisode() {
        WebSeriesDetails details = open(1);
        assertEquals("Sample Series", ((TextView) details.findViewById(R.id.__TextView__Headline)).getText().toString());
        assertEquals("2022", ((TextView) details.findViewById(R.id.__TextView__Published)).getText().toString());
        MaterialSpinner seasons = details.findViewById(R.id.seasons_spinner);
        assertEquals(Arrays.asList("Season 1", "Season 2"), seasons.getItems());
        RecyclerView episodes = details.findViewById(R.id.episodeRecyclerview);
        assertEquals(2, episodes.getAdapter().getItemCount());

        // The play icon opens the series trailer, not an episode.
        details.findViewById(R.id.play_icon).performClick();
        assertEquals("https://www.youtube.com/watch?v=stubtrailer4", started(details).getStringExtra("Trailer_URL"));

        details.findViewById(R.id.addToListMain).performClick();
        // The favourite flag changes only after the server round trip, so it is polled; the second
        // click removes the entry again.
        AppTestEnv.idleUntil(() -> details.isFavourite);
        assertTrue(StubServer.data().list("favourites").toString().contains("series-test-device"));
        details.findViewById(R.id.addToListMain).performClick();
        AppTestEnv.idleUntil(() -> !details.isFavourite);
        assertFalse(StubServer.data().list("favourites").toString().contains("series-test-device"));

        details.findViewById(R.id.WS_share).performClick();
        Intent share = started(details);
        // The share intent is a chooser, and the shared text sits in the intent wrapped under
        // EXTRA_INTENT.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Sample Series"));

        // Related: the other series sharing a genre
        RecyclerView related = details.findViewById(R.id.items);
        AppTestEnv.idleUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);

        // The first episode: its sources, the free 720p one plays
        row(episodes, 0).performClick();
        RecyclerView streams = sources();
        assertEquals(3, streams.getAdapter().getItemCount());
        MovieDetailsDownloadTest.clickRowShowing(streams, "720p");
        Intent play = started(details);
        assertEquals(Player.class.getName(), play.getComponent().getClassName());
        // The player receives the link's URL, the content type and the series id as contentID.
        assertEquals(StubServer.baseUrl() + "media/ep101_720.mp4", play.getStringExtra("url"));
        assertEquals("WebSeries", play.getStringExtra("Content_Type"));
        assertEquals(1, play.getIntExtra("contentID", 0));

        // With a preferred quality set, the matching link plays at once, the player reporting back
        while (shadowOf(details).getNextStartedActivityForResult() != null) {
            // drop the earlier start
        }
        // commit writes synchronously, so the click right after it already sees 720.
        context.getSharedPreferences("app_prefs", 0).edit().putInt("playback_quality", 720).commit();
        row(episodes, 0).performClick();
        // This start follows background work, so it is polled with peek, which leaves it queued
        // for the next line.
        AppTestEnv.idleUntil(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preferred = shadowOf(details).getNextStartedActivityForResult();
        // The player is started for a result under request code 1; the other tests send the
        // player's result back through receiveResult.
        assertEquals(1, preferred.requestCode);
        assertEquals(StubServer.baseUrl() + "media/ep101_720.mp4", preferred.intent.getStringExtra("url"));
        context.getSharedPreferences("app_prefs", 0).edit().remove("playback_quality").commit();

        // Season 2 from the spinner: its one episode
        seasons.getListView().performItemClick(null, 0, 0);
        assertEquals("Season 2", seasons.getText().toString());
        // Both the adapter and the screen's episodeList are awaited, since both are replaced after
        // the season request.
        AppTestEnv.idleUntil(() -> episodes.getAdapter().getItemCount() == 1 && details.episodeList.size() == 1);
        assertEquals("Return", ((app.model.Episode) details.episodeList.get(0)).name);

        // A related series replaces this screen
        tap(row(related, 0));
        Intent other = started(details);
        assertEquals(WebSeriesDetails.class.getName(), other.getComponent().getClassName());
        assertEquals(2, other.getIntExtra("ID", 0));
        // Opening another series also finishes this screen.
        assertTrue(details.isFinishing());
    }

    /** The title of the premium notice, when one is showing. */
    static String prompt() {
        Dialog dialog = SubsTestSupport.premiumPrompt();
        // Returns null when no premium dialog is showing, otherwise the dialog's title text.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString();
    }

    @Test
    public void freeUserMeetsThePromptAtPremiumEpisodesAndLinks() {
        // A signed-in user with no plan.
        SubsTestSupport.signedInUser(context);
        WebSeriesDetails details = open(1);
        RecyclerView episodes = details.findViewById(R.id.episodeRecyclerview);
        // Episode 2 is premium, so the prompt appears before any source list.
        row(episodes, 1).performClick();
        assertEquals("Subscription Required", prompt());
        ShadowDialog.getLatestDialog().dismiss();

        // A free episode's premium link
        row(episodes, 0).performClick();
        MovieDetailsDownloadTest.clickRowShowing(sources(), "1080p");
        assertEquals("Subscription Required", prompt());
        // When the premium link is refused, no player starts.
        assertNull(shadowOf(details).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // Its free link plays; back from the player, the premium next episode meets the prompt
        row(episodes, 0).performClick();
        MovieDetailsDownloadTest.clickRowShowing(sources(), "720p");
        Intent first = started(details);
        // The player reports that position 0 ended, so the screen moves to position 1. That is the
        // premium episode, so the prompt shows and nothing plays.
        shadowOf(details).receiveResult(first, Activity.RESULT_OK, new Intent().putExtra("Current_List_Position", 0));
        assertEquals("Premium Content", prompt());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void planUserPlaysAPremiumEpisodeAndTheNextOneOnReturnFromThePlayer() {
        SubsTestSupport.planUserVerifiedAtLaunch(context);
        AppTestEnv.saveServerConfig(context);
        WebSeriesDetails details = open(1);
        RecyclerView episodes = details.findViewById(R.id.episodeRecyclerview);
        // The first episode's free link; the player is told a next episode follows
        row(episodes, 0).performClick();
        MovieDetailsDownloadTest.clickRowShowing(sources(), "720p");
        Intent first = started(details);
        // Yes, because position 0 has a following episode among season 1's two.
        assertEquals("Yes", first.getStringExtra("Next_Ep_Avilable"));
        assertEquals(0, first.getIntExtra("Current_List_Position", -1));

        // The player ends the episode and asks for the next: the premium second episode plays
        shadowOf(details).receiveResult(first, Activity.RESULT_OK, new Intent().putExtra("Current_List_Position", 0));
        // A plan user meets no prompt at the premium episode.
        assertNull(prompt());
        Intent next = started(details);
        assertEquals(Player.class.getName(), next.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "media/ep102.mp4", next.getStringExtra("url"));
        assertEquals(1, next.getIntExtra("Current_List_Position", -1));
        // Position 1 is the last of the two episodes, so the flag turns to No.
        assertEquals("No", next.getStringExtra("Next_Ep_Avilable"));
    }

    @Test
    public void signedInUserReadsAndPostsCommentsAndReportsTheSeries() {
        String email = SubsTestSupport.signedInUser(context);
        int userId = SubsTestSupport.userId(email);
        WebSeriesDetails details = open(1);
        details.findViewById(R.id.addCommentMain).performClick();
        // The comment button shows a panel inside this screen; no activity starts.
        assertEquals(View.VISIBLE, details.findViewById(R.id.comments_panel).getVisibility());
        RecyclerView comments = details.findViewById(R.id.__recyclerView_Comments__);
        int before = StubServer.data().list("comments").size();
        EditText box = details.findViewById(R.id.commentsET);
        box.setText("Great series");
        details.findViewById(R.id.snd).performClick();
        // After posting, the list reloads and holds only the new comment, and the input box is
        // cleared.
        AppTestEnv.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals("", box.getText().toString());
        assertEquals(before + 1, StubServer.data().list("comments").size());
        // The old size is used as the index, so this reads the record that was appended last.
        JsonObject posted = StubServer.data().list("comments").get(before).getAsJsonObject();
        assertEquals(userId, posted.get("userID").getAsInt());
        assertEquals(2, posted.get("content_type").getAsInt());

        // favoriteBtn opens the report dialog, with the series title filled in.
        details.findViewById(R.id.favoriteBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sample Series", ((EditText) dialog.findViewById(R.id.__EditText__Title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.__EditText__Message)).setText("Episode 2 missing");
        int reports = StubServer.data().list("reports").size();
        dialog.findViewById(R.id.__EditText__Send).performClick();
        // The dialog closes once sending succeeds; the new report is then read at the old count's
        // index.
        AppTestEnv.idleUntil(() -> !dialog.isShowing());
        JsonObject report = StubServer.data().list("reports").get(reports).getAsJsonObject();
        assertEquals(String.valueOf(userId), report.get("user_id").getAsString());
        assertEquals("2", report.get("report_type").getAsString());
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(details.getWindow().getDecorView(), "Report Successfully Submited!"));
    }
}
