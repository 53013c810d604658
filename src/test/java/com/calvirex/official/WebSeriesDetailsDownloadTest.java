/*
 * Runs episode downloads from the series details screen from start to finish against StubServer.
 * Each test checks the saved file's bytes against the server's media, the stored metadata and the
 * requests the app made. Every test begins with a saved server config, no tokens and a visit to
 * the token page, so the ad token check finds a token. A test that adds an extra link to episode
 * 101 keeps it in driveLink, and tearDown removes it from the shared server data. Downloads are
 * awaited by status through DownloadTestSupport, with a limit of 20000 ms.
 */
package com.calvirex.official;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EpisodeViewHolder2;

import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Jobs G2 and G3 from a series' episode list: the episode's download icon registers the device, checks the ad
 * token and the free-user limits, and lists the episode's servers; the preferred download quality starts its server at
 * once, otherwise the server picked in the list downloads (a file directly, YouTube through the server's stream
 * lookup); a file host goes to the licensed link resolver, which refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSeriesDetailsDownloadTest {
    private Context context;
    /**
     * Holds the link that the current test added to episode 101, or null; tearDown removes it.
     */
    private JsonObject driveLink;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        // Tokens are cleared before the token page is visited, so no token left by another test
        // takes part.
        StubServer.data().clearTokens();
        DownloadTestSupport.visitTokenPage();
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so null here means the test added no link.
        if (driveLink != null) {
            links(101).remove(driveLink);
        }
    }

    /**
     * Walks every series, season and episode in the server data and returns the episode's live
     * links array. Adding to it or removing from it therefore changes what the server serves. An
     * unknown id fails the test.
     */
    private static JsonArray links(int episodeId) {
        for (JsonElement series : StubServer.data().list("web_series")) {
            for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (episode.getAsJsonObject().get("id").getAsInt() == episodeId) {
                        return episode.getAsJsonObject().getAsJsonArray("links");
                    }
                }
            }
        }
        throw new AssertionError("no episode " + episodeId);
    }

    private WebSeriesDetails open() {
        WebSeriesDetails details = Robolectric.buildActivity(WebSeriesDetails.class,
                new Intent(context, WebSeriesDetails.class).putExtra("ID", 1)).setup().get();
        // The episode list fills only after the details request returns, so this waits until the
        // adapter holds a row.
        AppTestEnv.idleUntil(() -> details.episodeAdapter != null && details.episodeAdapter.getItemCount() > 0);
        return details;
    }

    /**
     * Clicks the status icon in the row's EpisodeViewHolder2, which is the episode's download
     * icon.
     */
    private static void tapDownload(WebSeriesDetails details, int position) {
        RecyclerView list = details.findViewById(R.id.episodeRecyclerview);
        ((EpisodeViewHolder2) BrowseTestSupport.holder(list, position)).statusIcon.performClick();
    }

    private static RecyclerView serverList() {
        // awaitDialog waits until a dialog holding this view is showing; the list is then looked
        // up inside that dialog.
        return AppTestEnv.awaitDialog(R.id.servers_list).findViewById(R.id.servers_list);
    }

    @Test
    public void preferredQualityDownloadsTheEpisodeAtOnce() throws Exception {
        // With 720 as the preferred download quality, the 720p link starts without any server list
        // being shown.
        context.getSharedPreferences("app_prefs", 0).edit().putInt("download_quality", 720).apply();
        WebSeriesDetails details = open();
        tapDownload(details, 0);
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);
        // The file name joins the series title, season, episode name and quality: Sample Series,
        // S1, Pilot and 720p.
        File file = DownloadManagerHelper.getDownloadFile(context, "Sample Series-S1-Pilot-720p", "mp4");
        assertArrayEquals(DownloadTestSupport.bytes(StubServer.baseUrl() + "media/ep101_720.mp4"), Files.readAllBytes(file.toPath()));
        JSONObject metadata = HashUtils.loadMetadata(context, "Sample Series-S1-Pilot-720p");
        assertEquals("series_1", metadata.getString("groupKey"));
        assertEquals("Episode", metadata.getString("contentType"));
        assertEquals("Episode 1: Pilot", metadata.getString("episodeLabel"));
        assertTrue(StubServer.requests().toString().contains("/android/registerDevice/"));
        // The free user's season is now this one
        assertEquals(1, context.getSharedPreferences("DownloadRestrictionsPrefs", 0).getInt("active_series_id", -1));
    }

    @Test
    public void pickedServerDownloadsAndAFileHostIsRefused() throws Exception {
        // A GoogleDrive link that points at StubServer media and has the same fields as the stored
        // links, so it reaches the list as a download server.
        driveLink = new JsonObject();
        driveLink.addProperty("id", 1019);
        driveLink.addProperty("name", "Drive");
        driveLink.addProperty("size", "");
        driveLink.addProperty("quality", "720");
        driveLink.addProperty("url", StubServer.baseUrl() + "media/drive_ep101");
        driveLink.addProperty("type", "GoogleDrive");
        driveLink.addProperty("status", 1);
        driveLink.addProperty("skip_available", 0);
        driveLink.addProperty("intro_start", "");
        driveLink.addProperty("intro_end", "");
        driveLink.addProperty("link_type", 0);
        links(101).add(driveLink);
        WebSeriesDetails details = open();

        tapDownload(details, 0);
        RecyclerView servers = serverList();
        // mp4 and mkv servers and the file host; the Embed one is no download
        assertEquals(3, servers.getAdapter().getItemCount());
        // Picking the 1080p row selects the mkv server, so the file is saved with that extension.
        MovieDetailsDownloadTest.clickRowShowing(servers, "1080p");
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);
        File file = DownloadManagerHelper.getDownloadFile(context, "Sample Series-S1-Pilot-1080p", "mkv");
        assertArrayEquals(DownloadTestSupport.bytes(StubServer.baseUrl() + "media/ep101_1080.mkv"), Files.readAllBytes(file.toPath()));

        tapDownload(details, 0);
        MovieDetailsDownloadTest.clickRowShowing(serverList(), "Drive");
        // The refusal appears as this message text; it is polled for because the resolver call
        // runs in the background.
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(details.getWindow().getDecorView(), "No Download Server Avaliable!"));
        assertTrue(StubServer.requests().toString().contains("/android/resolver/3/"));
        // There is still one download, the mkv file; the refused host added nothing.
        assertEquals(1, DownloadTestSupport.downloads(context).size());
    }

    // G2 rule: a server entry the reader cannot use ends the list; the servers before it are offered
    @Test
    public void serverListWithABrokenEntryOffersTheServersBeforeIt() {
        // This entry has no url, quality or size, so the list reader cannot use it.
        driveLink = new JsonObject();
        driveLink.addProperty("id", 1018);
        driveLink.addProperty("name", "No address");
        driveLink.addProperty("type", "mp4");
        driveLink.addProperty("status", 1);
        links(101).add(driveLink);
        tapDownload(open(), 0);
        // Before the broken entry the episode has mp4, mkv and Embed; Embed is not a download,
        // which leaves 2.
        assertEquals(2, serverList().getAdapter().getItemCount());
    }

    @Test
    public void youtubeServerDownloadsItsStream() throws Exception {
        WebSeriesDetails details = open();
        // Season 2 holds the YouTube episode
        details.seasonSpinner.setSelectedIndex(1);
        com.jaredrummler.materialspinner.MaterialSpinner.OnItemSelectedListener listener =
                org.robolectric.util.ReflectionHelpers.getField(details.seasonSpinner, "onItemSelectedListener");
        // The season load is driven by calling the spinner's stored listener directly. The
        // listener is read by reflection and called with position and id 1 and the spinner's
        // current text.
        listener.onItemSelected(details.seasonSpinner, 1, 1, details.seasonSpinner.getText());
        // Season 2 holds a single episode, so a count of 1 shows the switch took effect.
        AppTestEnv.idleUntil(() -> details.episodeAdapter.getItemCount() == 1);
        tapDownload(details, 0);
        MovieDetailsDownloadTest.clickRowShowing(serverList(), "YouTube");
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);
        // For a YouTube download, the quality part of the file name is the server name.
        File file = DownloadManagerHelper.getDownloadFile(context, "Sample Series-S2-Return-YouTube", "mp4");
        assertTrue(file.length() > 0);
        // Once the download has started, no dialog holding the server list is still showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof Dialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.servers_list) != null);
    }
}
