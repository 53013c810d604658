/*
 * Exercises the Downloads screen against real downloads made through the app's engine. Files from
 * the server replacement finish quickly, while the slow local host keeps a transfer running long
 * enough to pause it. Each test first starts downloads and waits for their status in the engine,
 * then opens the screen and reads rows through laid-out holders, so the checks cover what a user
 * would see. setUp saves the server config before any screen opens.
 */
package com.calvirex.official;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.adapter.DownloadItemHolder;

import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

/**
 * The Downloads screen (jobs G4, G6, G7, G8, G10): the list groups movies and series, a row's action icon pauses, resumes
 * and retries its download, a long press deletes a download or a whole series, a finished file plays, and the
 * Wi-Fi-only switch holds downloads while the phone is on mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
    }

    /**
     * Lays the list out and casts the holder; the position must fall within the first screen of
     * rows, or the holder is null.
     */
    private static DownloadItemHolder row(Downloads downloads, int position) {
        return (DownloadItemHolder) BrowseTestSupport.holder(downloads.recyclerView, position);
    }

    private static Downloads open() {
        ActivityController<Downloads> controller = Robolectric.buildActivity(Downloads.class).setup();
        Downloads downloads = controller.get();
        // The screen has loaded once it has rows or shows the empty-list animation, whichever the
        // data gives.
        AppTestEnv.idleUntil(() -> downloads.adapter.getItemCount() > 0 || downloads.loadingAnimation.getVisibility() == View.VISIBLE);
        return downloads;
    }

    private static String text(DownloadItemHolder holder) {
        // Joins title, subtitle and status with " | ", so one string compare checks a whole row.
        return holder.titleView.getText() + " | " + holder.subtitleView.getText() + " | " + holder.statusView.getText();
    }

    @Test
    public void listGroupsMoviesAndSeries() throws Exception {
        String media = StubServer.baseUrl() + "media/";
        DownloadTestSupport.download(context, "The First Sample 720p", media + "movie1_720.mp4", DownloadTestSupport.movie(1, "The First Sample"));
        // The short sleeps give each download a distinct start time, which the newest-first order
        // asserted below relies on.
        Thread.sleep(20);
        DownloadTestSupport.download(context, "series_1-S1-Pilot-720p", media + "ep101_720.mp4", DownloadTestSupport.episode(1, "Sample Series", 1, 1, "Pilot"));
        Thread.sleep(20);
        DownloadTestSupport.download(context, "series_1-S2-Return-480p", media + "ep201_480.mp4", DownloadTestSupport.episode(1, "Sample Series", 2, 1, "Return"));
        Thread.sleep(20);
        // A null target stores no metadata for this file.
        DownloadTestSupport.download(context, "loose file", media + "loose.mp4", null);
        DownloadTestSupport.awaitAll(context, 4, Status.COMPLETED, 20000);

        Downloads downloads = open();
        // Four downloads give three rows, because the two episodes share "series_1".
        assertEquals(3, downloads.adapter.getItemCount());
        assertEquals(View.VISIBLE, downloads.recyclerView.getVisibility());
        // All expected sizes use ep101's length, so the check relies on the server's media files
        // sharing one size; the series row shows twice that length.
        int size = DownloadTestSupport.bytes(media + "ep101_720.mp4").length;
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            rows.append(text(row(downloads, i))).append('\n');
        }
        // Newest first: the loose file is a group of its own, named by its file; the two episodes are one series row
        String expectedSeries = "Sample Series | 2 seasons · 2 episodes · " + HashUtils.formatSize(2L * size) + " | Completed";
        assertEquals("loose file | " + HashUtils.formatSize(size) + " | Completed\n"
                + expectedSeries + "\n"
                + "The First Sample | " + HashUtils.formatSize(size) + " | Completed\n", rows.toString());
        // The series row opens the series' own screen
        row(downloads, 1).itemView.performClick();
        Intent next = shadowOf(downloads).getNextStartedActivity();
        assertEquals(SeriesDownloads.class.getName(), next.getComponent().getClassName());
        assertEquals("series_1", next.getStringExtra("groupKey"));
        assertEquals("Sample Series", next.getStringExtra("title"));
    }

    @Test
    public void actionIconPausesResumesAndRetries() throws Exception {
        // The slow host sends the whole file over about 6 s, long enough to pause it part way.
        String url = DownloadTestSupport.slowUrl("slow/pausing.mp4");
        DownloadTestSupport.download(context, "Slow Movie", url, DownloadTestSupport.movie(7, "Slow Movie"));
        File file = DownloadManagerHelper.getDownloadFile(context, "Slow Movie", "mp4");
        // Waits until some bytes are on disk, so the download is running when the screen opens.
        AppTestEnv.idleUntil(() -> file.length() > 0);

        Downloads downloads = open();
        assertTrue(text(row(downloads, 0)), text(row(downloads, 0)).endsWith("Downloading"));
        assertEquals(View.VISIBLE, row(downloads, 0).actionsContainer.getVisibility());
        // Pause: the transfer stops part way and the icon offers to resume
        row(downloads, 0).checkIcon.performClick();
        AppTestEnv.idleUntil(() -> "Paused".contentEquals(row(downloads, 0).statusView.getText()));
        long paused = file.length();
        assertTrue(paused > 0 && paused < DownloadTestSupport.SIZE);
        // A 300 ms gap spans several 60 ms chunks, so an unchanged length shows that the transfer
        // really stopped.
        Thread.sleep(300);
        assertEquals(paused, file.length());
        // Resume: the rest is fetched from where it stopped
        row(downloads, 0).checkIcon.performClick();
        AppTestEnv.idleUntil(() -> "Completed".contentEquals(row(downloads, 0).statusView.getText()), 20000);
        // The file matches byte for byte only if the resume asked for the right Range offset.
        assertArrayEquals(DownloadTestSupport.slowContent(), Files.readAllBytes(file.toPath()));

        // Retry: a download whose host failed is fetched again from the row
        DownloadTestSupport.download(context, "Flaky Movie", DownloadTestSupport.slowUrl("flaky/retry.mp4"), DownloadTestSupport.movie(8, "Flaky Movie"));
        // The flaky host fails the first request, so the new download ends Failed and, being the
        // newest, is row 0.
        AppTestEnv.idleUntil(() -> downloads.adapter.getItemCount() == 2 && "Failed".contentEquals(row(downloads, 0).statusView.getText()), 20000);
        assertEquals("Flaky Movie", row(downloads, 0).titleView.getText().toString());
        // On a failed row the same icon retries, and the second request to the path succeeds.
        row(downloads, 0).checkIcon.performClick();
        AppTestEnv.idleUntil(() -> "Completed".contentEquals(row(downloads, 0).statusView.getText()), 20000);
        File flaky = DownloadManagerHelper.getDownloadFile(context, "Flaky Movie", "mp4");
        assertArrayEquals(DownloadTestSupport.slowContent(), Files.readAllBytes(flaky.toPath()));
    }

    @Test
    public void longPressDeletesADownloadOrAWholeSeries() throws Exception {
        String media = StubServer.baseUrl() + "media/";
        DownloadTestSupport.download(context, "The First Sample 720p", media + "movie1_720.mp4", DownloadTestSupport.movie(1, "The First Sample"));
        Thread.sleep(20);
        DownloadTestSupport.download(context, "series_1-S1-Pilot-720p", media + "ep101_720.mp4", DownloadTestSupport.episode(1, "Sample Series", 1, 1, "Pilot"));
        DownloadTestSupport.download(context, "series_1-S1-Second-720p", media + "ep102_720.mp4", DownloadTestSupport.episode(1, "Sample Series", 1, 2, "Second"));
        DownloadTestSupport.awaitAll(context, 3, Status.COMPLETED, 20000);
        File movie = DownloadManagerHelper.getDownloadFile(context, "The First Sample 720p", "mp4");
        File pilot = DownloadManagerHelper.getDownloadFile(context, "series_1-S1-Pilot-720p", "mp4");
        File second = DownloadManagerHelper.getDownloadFile(context, "series_1-S1-Second-720p", "mp4");
        assertTrue(movie.exists() && pilot.exists() && second.exists());

        Downloads downloads = open();
        // Two rows: the movie, and one series row for both episodes.
        assertEquals(2, downloads.adapter.getItemCount());
        // The series row (newest): confirm, then every episode goes
        assertEquals("Sample Series", row(downloads, 0).titleView.getText().toString());
        row(downloads, 0).itemView.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog is a platform AlertDialog whose message names the group being
        // deleted.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Sample Series"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.idleUntil(() -> downloads.adapter.getItemCount() == 1);
        assertFalse(pilot.exists() || second.exists());
        // Deleting the series also clears each episode's metadata, and loadMetadata returns null
        // for a name that has none.
        assertNull(HashUtils.loadMetadata(context, "series_1-S1-Pilot-720p"));
        // The movie: cancelling keeps it, Delete removes file, metadata and row, and the empty list shows its animation
        row(downloads, 0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(movie.exists());
        // A new long press opens a new confirm dialog, so the latest dialog is read again each
        // time.
        row(downloads, 0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.idleUntil(() -> downloads.adapter.getItemCount() == 0);
        assertFalse(movie.exists());
        assertNull(HashUtils.loadMetadata(context, "The First Sample 720p"));
        // With no rows, the loading animation serves as the empty state.
        assertEquals(View.VISIBLE, downloads.loadingAnimation.getVisibility());
        // The engine itself no longer holds the download, not just the list.
        assertTrue(DownloadTestSupport.downloads(context).isEmpty());
    }

    @Test
    public void wifiOnlySwitchHoldsDownloadsOnMobileDataAndIsKept() throws Exception {
        Downloads downloads = open();
        // The switch starts off on a fresh install.
        assertFalse(downloads.switchView.isChecked());
        downloads.switchView.setChecked(true);
        // Robolectric's phone is on mobile data
        DownloadTestSupport.download(context, "The First Sample 720p", StubServer.baseUrl() + "media/movie1_720.mp4",
                DownloadTestSupport.movie(1, "The First Sample"));
        // On mobile data the download is held as QUEUED; the extra 500 ms checks that it stays
        // there rather than passing through the status.
        DownloadTestSupport.awaitAll(context, 1, Status.QUEUED, 10000);
        Thread.sleep(500);
        assertEquals(Status.QUEUED, DownloadTestSupport.downloads(context).get(0).getStatus());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network info is kept so it can be restored later.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        // Making Wi-Fi the active network lets the held download start without any action on it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);

        // Back on mobile data, the switch shows the kept choice; turned off, downloads run
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // A new screen instance reads the stored choice, showing that the setting persists.
        Downloads again = open();
        assertTrue(again.switchView.isChecked());
        again.switchView.setChecked(false);
        DownloadTestSupport.download(context, "Old Classic 720p", StubServer.baseUrl() + "media/movie4_720.mp4",
                DownloadTestSupport.movie(4, "Old Classic"));
        // The earlier download and the new one must both end COMPLETED, hence the count of 2.
        DownloadTestSupport.awaitAll(context, 2, Status.COMPLETED, 20000);
    }

    @Test
    public void finishedFilePlaysInThePlayer() {
        DownloadTestSupport.download(context, "The First Sample 720p", StubServer.baseUrl() + "media/movie1_720.mp4",
                DownloadTestSupport.movie(1, "The First Sample"));
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);
        Downloads downloads = open();
        // On a completed row the action icon plays the file instead of pausing it.
        row(downloads, 0).checkIcon.performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(Player.class.getName(), play.getComponent().getClassName());
        assertEquals("Downloaded", play.getStringExtra("Content_Type"));
        assertEquals("The First Sample 720p", play.getStringExtra("name"));
        assertEquals("mp4", play.getStringExtra("source"));
        List<DownloadInfo> list = DownloadTestSupport.downloads(context);
        // The url extra is the engine's own file URI, so the player is handed the downloaded file.
        assertEquals(list.get(0).getFileUri().toString(), play.getStringExtra("url"));
        assertTrue(new File(list.get(0).getFile()).length() > 0);
    }
}
