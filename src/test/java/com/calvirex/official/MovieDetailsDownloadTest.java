/*
 * Builds MovieDetails for movie ID 1, waits for download access, picks the 720p stream and follows
 * the download until it completes. It then compares the file, its path and its metadata with what
 * StubServer serves. setUp saves the server config, clears StubServer's tokens and visits the
 * token page before any screen opens, so the token checks start from a known state. A second click
 * on Download on the same screen must bring up the limit dialog and store a cooldown expiry in
 * DownloadRestrictionsPrefs.
 */
package com.calvirex.official;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Jobs G1 and G11 from a movie's details: the Download button, once the server's download token and the ad token
 * check pass, lists the movie's streams; the one picked downloads into the downloads folder, grouped under the movie. A
 * free user's next movie within the hour meets the limit notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsDownloadTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        // Tokens are cleared before the visit so that tokens left by earlier tests cannot affect
        // this test's checks.
        StubServer.data().clearTokens();
        DownloadTestSupport.visitTokenPage();
    }

    /**
     * Binds rows one by one through BrowseTestSupport.holder and clicks only the first row whose
     * views show the text; if none does, the test fails.
     */
    static void clickRowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = BrowseTestSupport.holder(list, i).itemView;
            if (DownloadTestSupport.shows(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void downloadButtonDownloadsThePickedStreamThenTheHourLimitHolds() throws Exception {
        MovieDetails details = Robolectric.buildActivity(MovieDetails.class, new Intent(context, MovieDetails.class).putExtra("ID", 1))
                .setup().get();
        // Waits for downloadAccess to reach 1 before clicking, so the click comes after the access
        // checks have answered.
        AppTestEnv.idleUntil(() -> details.downloadAccess == 1);
        details.findViewById(R.id.downloadBtn).performClick();
        RecyclerView streams = details.findViewById(R.id.stream_listing);
        // Requires both a filled stream list and the visible overlay before a row is picked.
        AppTestEnv.idleUntil(() -> streams.getAdapter() != null && streams.getAdapter().getItemCount() > 0
                && details.findViewById(R.id.streamOverlay).getVisibility() == View.VISIBLE);
        clickRowShowing(streams, "720p");

        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(details.getWindow().getDecorView(), "Downloading Started!"));
        // Waits until exactly one download has reached COMPLETED.
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);
        // The file is named from the title and the stream label 720, with an mp4 extension, and
        // must be the same path the download recorded.
        File file = DownloadManagerHelper.getDownloadFile(context, "The First Sample 720", "mp4");
        assertEquals(file.getAbsolutePath(), DownloadTestSupport.downloads(context).get(0).getFile());
        // Byte-for-byte equality with the served file rules out a partial or wrong stream.
        assertArrayEquals(DownloadTestSupport.bytes(StubServer.baseUrl() + "media/movie1_720.mp4"), Files.readAllBytes(file.toPath()));
        JSONObject metadata = HashUtils.loadMetadata(context, "The First Sample 720");
        // movie_1 carries the ID 1 from the intent, which groups the file under this movie.
        assertEquals("movie_1", metadata.getString("groupKey"));
        assertEquals("The First Sample", metadata.getString("groupTitle"));
        assertEquals("Movie", metadata.getString("contentType"));

        // The next movie within the hour: the free user's limit
        details.findViewById(R.id.downloadBtn).performClick();
        AppTestEnv.idleUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && DownloadTestSupport.shows(latest.getWindow().getDecorView(), "Download Limit Reached");
        });
        // There is still only one download, so the limit stopped the second one before anything
        // was fetched.
        assertEquals(1, DownloadTestSupport.downloads(context).size());
        // The limit is stored as an expiry time later than now.
        assertTrue(context.getSharedPreferences("DownloadRestrictionsPrefs", 0).getLong("movie_cooldown_expiry", 0) > System.currentTimeMillis());
    }
}
