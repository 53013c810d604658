/*
 * Drives the per-series downloads screen against real completed downloads served by the stub
 * server. Setup downloads three episodes of one series and one movie, then waits until all four
 * have completed. The test opens the screen for the series' group key and reads its rows back as
 * text through rows. It then deletes episodes one at a time through the long-press dialog until
 * the screen finishes, checking the files on disk at each step.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadViewHolder2;
import app.adapter.EpisodeViewHolder;

import com.calvirex.official.utils.DownloadManagerHelper;
import com.tonyodev.fetch2.Status;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job G5, one series' downloads (opened from its Downloads row with groupKey and title): its episodes by season, each
 * season under its title, in episode order; deleting the last episode closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesDownloadsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        String media = StubServer.baseUrl() + "media/";
        // Episodes are enqueued in the reverse of the order the screen must show (season 2 first,
        // episode 2 before episode 1), with short pauses between them, so a list that followed
        // arrival order would fail the row check.
        DownloadTestSupport.download(context, "series_1-S2-Return-480p", media + "ep201_480.mp4", DownloadTestSupport.episode(1, "Sample Series", 2, 1, "Return"));
        Thread.sleep(20);
        DownloadTestSupport.download(context, "series_1-S1-Second-720p", media + "ep102_720.mp4", DownloadTestSupport.episode(1, "Sample Series", 1, 2, "Second"));
        Thread.sleep(20);
        DownloadTestSupport.download(context, "series_1-S1-Pilot-720p", media + "ep101_720.mp4", DownloadTestSupport.episode(1, "Sample Series", 1, 1, "Pilot"));
        Thread.sleep(20);
        // The movie is not part of series_1 and must survive every delete.
        DownloadTestSupport.download(context, "The First Sample 720p", media + "movie1_720.mp4", DownloadTestSupport.movie(1, "The First Sample"));
        // Blocks until all four downloads report COMPLETED, with a 20000 ms limit, so the screen
        // starts with finished files.
        DownloadTestSupport.awaitAll(context, 4, Status.COMPLETED, 20000);
    }

    /**
     * Renders each adapter row as one text line: a season header as "# " plus its title, any other
     * row as "title | status". A row of any other holder type would fail the cast.
     */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = BrowseTestSupport.holder(list, i);
            if (holder instanceof EpisodeViewHolder) {
                text.append("# ").append(((EpisodeViewHolder) holder).titleView.getText()).append('\n');
            } else {
                DownloadViewHolder2 row = (DownloadViewHolder2) holder;
                text.append(row.titleView.getText()).append(" | ").append(row.statusView.getText()).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void episodesBySeasonAndTheLastDeleteCloses() {
        // groupKey "series_1" is the prefix of the three episode download names, and the movie's
        // name lacks it.
        Intent intent = new Intent(context, SeriesDownloads.class).putExtra("groupKey", "series_1").putExtra("title", "Sample Series");
        SeriesDownloads screen = Robolectric.buildActivity(SeriesDownloads.class, intent).setup().get();
        // Five rows: two season headers plus three episodes.
        AppTestEnv.idleUntil(() -> screen.adapter.getItemCount() == 5);
        assertEquals("Sample Series", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.seriesRecyclerView);
        assertEquals("# Season 1\n"
                + "1. Episode 1: Pilot | Completed\n"
                + "2. Episode 2: Second | Completed\n"
                + "# Season 2\n"
                + "1. Episode 1: Return | Completed\n", rows(list));

        // Deleting episodes one by one; the season's header stays until the screen closes with the last one
        String[] names = {"series_1-S1-Pilot-720p", "series_1-S1-Second-720p", "series_1-S2-Return-480p"};
        // Trace: after Pilot goes, the rows are Season 1, Second, Season 2, Return, so Second is
        // again at position 1. After it goes, the rows are Season 1, Season 2, Return, so the last
        // episode sits at position 2. rowsLeft is 4, then 3.
        for (int deleted = 0; deleted < 3; deleted++) {
            final boolean last = deleted == 2;
            final int rowsLeft = 4 - deleted;
            // A long press opens the confirm dialog, and its positive button deletes the row.
            BrowseTestSupport.holder(list, last ? 2 : 1).itemView.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // names must follow the order of the rows clicked, because the wait checks that this
            // file is gone.
            File file = DownloadManagerHelper.getDownloadFile(context, names[deleted], "mp4");
            // Waits on both the file and the screen, so a step ends only when the disk and the
            // list agree.
            AppTestEnv.idleUntil(() -> !file.exists() && (last ? screen.isFinishing() : screen.adapter.getItemCount() == rowsLeft));
        }
        assertTrue(screen.isFinishing());
        // The movie is not part of the series and stays
        assertEquals(1, DownloadTestSupport.downloads(context).size());
        assertTrue(DownloadManagerHelper.getDownloadFile(context, "The First Sample 720p", "mp4").exists());
        assertFalse(DownloadManagerHelper.getDownloadFile(context, "series_1-S2-Return-480p", "mp4").exists());
    }
}
