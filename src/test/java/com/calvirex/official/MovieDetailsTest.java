/*
 * Drives MovieDetails through Robolectric against StubServer and checks both the screen and the
 * lists the server stores. Each test opens a movie with open(), which waits for the headline to
 * fill. It then clicks views and waits with AppTestEnv.idleUntil until the asynchronous server
 * answers have been applied. Started activities are read back through
 * WebSeriesDetailsTest.started, and favourites, comments and reports are checked in
 * StubServer.data(). setUp must run first: the environment and server config have to exist before
 * any activity is built, and the fixed ANDROID_ID is the string the favourite assertions search
 * for.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Job D1 (movie details: info, trailer, favourite, share, similar, stream list, play) and the comments (D3) and
 * report (D4) of a movie, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        // The favourite is stored under this ID, so the favourite step looks for exactly this
        // string in the server's favourites list.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "details-test-device");
    }

    /**
     * Puts the movie ID in the "ID" extra and returns only once the headline text is non-empty,
     * which shows the details answer has been applied, so callers can read the fields at once.
     */
    static MovieDetails open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetails.class).putExtra("ID", id);
        MovieDetails details = Robolectric.buildActivity(MovieDetails.class, intent).setup().get();
        AppTestEnv.idleUntil(() -> !((TextView) details.findViewById(R.id.__TextView__Headline)).getText().toString().isEmpty());
        return details;
    }

    @Test
    public void showsTheMovieAndPlaysAPickedStream() {
        MovieDetails details = open(1);
        assertEquals("The First Sample", ((TextView) details.findViewById(R.id.__TextView__Headline)).getText().toString());
        assertEquals("A free sample movie.", ((TextView) details.findViewById(R.id.__TextView_Body__)).getText().toString());

        // The play_icon view starts TrailerPlayer with the movie's trailer link in "Trailer_URL".
        details.findViewById(R.id.play_icon).performClick();
        Intent trailer = WebSeriesDetailsTest.started(details);
        assertEquals(TrailerPlayer.class.getName(), trailer.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=stubtrailer1", trailer.getStringExtra("Trailer_URL"));

        // Favourite: set, then removed, on the server under this device's key
        details.findViewById(R.id.addToListMain).performClick();
        // Each click changes isFavourite only after the server answers, so the test waits on the
        // field before it reads the favourites list; the second click must remove the same
        // device-keyed entry.
        AppTestEnv.idleUntil(() -> details.isFavourite);
        assertTrue(StubServer.data().list("favourites").toString().contains("details-test-device"));
        details.findViewById(R.id.addToListMain).performClick();
        AppTestEnv.idleUntil(() -> !details.isFavourite);
        assertFalse(StubServer.data().list("favourites").toString().contains("details-test-device"));

        details.findViewById(R.id.WS_share).performClick();
        Intent share = WebSeriesDetailsTest.started(details);
        // Sharing goes through a chooser; the text being shared sits in the wrapped EXTRA_INTENT
        // and must name the movie.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("The First Sample"));

        // Similar: the other movies sharing a genre
        details.findViewById(R.id.similarBtn).performClick();
        RecyclerView similar = details.findViewById(R.id.items);
        // The similar list fills asynchronously, so the wait needs both an adapter and at least
        // one row before the first row is tapped.
        AppTestEnv.idleUntil(() -> similar.getAdapter() != null && similar.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.similarGridView).getVisibility());
        WebSeriesDetailsTest.tap(WebSeriesDetailsTest.row(similar, 0));
        Intent other = WebSeriesDetailsTest.started(details);
        assertEquals(MovieDetails.class.getName(), other.getComponent().getClassName());
        // The test only requires an ID other than 1 and higher; opening the other movie also
        // finishes the current screen.
        assertTrue(other.getIntExtra("ID", 0) > 1);
        assertTrue(details.isFinishing());

        // Play: the stream list (active links only), then the picked stream in the player
        details.findViewById(R.id.playBtn).performClick();
        RecyclerView streams = details.findViewById(R.id.stream_listing);
        AppTestEnv.idleUntil(() -> streams.getAdapter() != null && details.findViewById(R.id.streamOverlay).getVisibility() == View.VISIBLE);
        // Movie 1 is expected to give five rows; the 720p row is then picked by its label, not by
        // its position.
        assertEquals(5, streams.getAdapter().getItemCount());
        MovieDetailsDownloadTest.clickRowShowing(streams, "720p");
        Intent play = WebSeriesDetailsTest.started(details);
        assertEquals(Player.class.getName(), play.getComponent().getClassName());
        // The player gets the server's media URL for that quality with content type "Movie", and
        // picking a stream hides the overlay again.
        assertEquals(StubServer.baseUrl() + "media/movie1_720.mp4", play.getStringExtra("url"));
        assertEquals("Movie", play.getStringExtra("Content_Type"));
        assertEquals(View.GONE, details.findViewById(R.id.streamOverlay).getVisibility());
    }

    /**
     * The comment list of movie 1 starts with one entry. Posting adds a second entry, clears the
     * input and stores the signed-in user's numeric ID with the text.
     */
    @Test
    public void signedInUserReadsAndPostsCommentsAndReportsTheMovie() {
        String email = SubsTestSupport.signedInUser(context);
        int userId = SubsTestSupport.userId(email);
        MovieDetails details = open(1);
        RecyclerView comments = details.findViewById(R.id.__recyclerView_Comments__);
        AppTestEnv.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);

        EditText box = details.findViewById(R.id.commentsET);
        box.setText("Great movie");
        details.findViewById(R.id.snd).performClick();
        AppTestEnv.idleUntil(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("", box.getText().toString());
        // The new comment is the last element of the server's list.
        JsonObject posted = StubServer.data().list("comments").get(StubServer.data().list("comments").size() - 1).getAsJsonObject();
        assertEquals(userId, posted.get("userID").getAsInt());
        assertEquals("Great movie", posted.get("comment").getAsString());

        // Report: the dialog starts with the title; sent, it closes and the report is on the server
        details.findViewById(R.id.favoriteBtn).performClick();
        // Here the favoriteBtn view opens the report dialog; its linkEditText is prefilled with
        // the movie title and idEditText takes the description.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The First Sample", ((EditText) dialog.findViewById(R.id.linkEditText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.idEditText)).setText("Audio out of sync");
        // The count is taken before sending so that index reports is exactly the new entry: with 3
        // reports before, the new one sits at index 3 and the size becomes 4.
        int reports = StubServer.data().list("reports").size();
        dialog.findViewById(R.id.loginButton).performClick();
        AppTestEnv.idleUntil(() -> !dialog.isShowing());
        assertEquals(reports + 1, StubServer.data().list("reports").size());
        JsonObject report = StubServer.data().list("reports").get(reports).getAsJsonObject();
        // The report keeps user_id as a string and carries report_type "1" from this screen.
        assertEquals(String.valueOf(userId), report.get("user_id").getAsString());
        assertEquals("Audio out of sync", report.get("description").getAsString());
        assertEquals("1", report.get("report_type").getAsString());
        // The success message is searched for in the window's view tree, not read as a toast.
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(details.getWindow().getDecorView(), "Report Successfully Submited!"));
    }

    /**
     * Signed out, the comment click is refused with a toast, and the report button shows a login
     * prompt whose Login button opens LoginSignup. The server's comment count must stay unchanged.
     */
    @Test
    public void signedOutUserIsAskedToLogInToCommentOrReport() {
        SubsTestSupport.signOut(context);
        MovieDetails details = open(1);
        int comments = StubServer.data().list("comments").size();
        ((EditText) details.findViewById(R.id.commentsET)).setText("Anonymous");
        details.findViewById(R.id.snd).performClick();
        assertEquals("Please Login to Comment Here!.", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.favoriteBtn).performClick();
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(details.getWindow().getDecorView(), "Login to Report Content!"));
        assertEquals(comments, StubServer.data().list("comments").size());
        DownloadTestSupport.find(details.getWindow().getDecorView(), "Login").performClick();
        assertEquals(LoginSignup.class.getName(), WebSeriesDetailsTest.started(details).getComponent().getClassName());
    }

    /**
     * A free signed-in user who picks the 1080p row gets the "Premium Required" dialog, and no
     * activity starts. Movie 4 has no links, so Play shows "No Stream Available!" and leaves the
     * overlay hidden.
     */
    @Test
    public void freeUserMeetsThePromptAtAPremiumLinkAndAMovieWithoutLinksSaysSo() {
        SubsTestSupport.signedInUser(context);
        MovieDetails details = open(1);
        details.findViewById(R.id.playBtn).performClick();
        RecyclerView streams = details.findViewById(R.id.stream_listing);
        AppTestEnv.idleUntil(() -> streams.getAdapter() != null && details.findViewById(R.id.streamOverlay).getVisibility() == View.VISIBLE);
        MovieDetailsDownloadTest.clickRowShowing(streams, "1080p");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Premium Required", ((TextView) prompt.findViewById(R.id.titleTextView)).getText().toString());
        assertNull(shadowOf(details).getNextStartedActivity());

        MovieDetails noLinks = open(4);
        noLinks.findViewById(R.id.playBtn).performClick();
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(noLinks.getWindow().getDecorView(), "No Stream Available!"));
        assertEquals(View.GONE, noLinks.findViewById(R.id.streamOverlay).getVisibility());
    }
}
