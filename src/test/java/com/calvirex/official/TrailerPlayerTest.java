/*
 * Opens TrailerPlayer with the trailer address of the server's first movie and checks what follows
 * the look-up: a list of qualities, a single stream played at once, or an empty result or failed
 * look-up closing the player. The second test runs WorkerTask with an ActionDispatcher on the
 * screen to hand it chosen stream lists, then checks the player, the dialogs and the closing
 * flags.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.WorkerTask;

import java.util.Arrays;
import java.util.Collections;

import net.ActionDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.schabi.newpipe.extractor.stream.VideoStream;

import server.StubServer;

/** Job F14: a title's trailer, looked up on the video site, offered by quality and played. */
@RunWith(RobolectricTestRunner.class)
public class TrailerPlayerTest {
    private String base;

    @Before
    public void setUp() {
        // base is the server's base URL; the expected media addresses are built from it.
        base = AppTestEnv.start();
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
    }

    /** Opens the trailer as the details screens do, and waits for the look-up's quality list. */
    private TrailerPlayer open(String trailerUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrailerPlayer.class).putExtra("Trailer_URL", trailerUrl);
        return Robolectric.buildActivity(TrailerPlayer.class, intent).setup().get();
    }

    private static AlertDialog awaitQualityList() {
        // The loading dialog is a ProgressDialog, an AlertDialog too: wait past it.
        AppTestEnv.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != TrailerPlayer.loadingDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String movieTrailer() {
        // The trailer address comes from the first movie in the server's data.
        return StubServer.data().list("movies").get(0).getAsJsonObject().get("youtube_trailer").getAsString();
    }

    @Test
    public void trailerOffersItsQualitiesAndPlaysThePickedOne() {
        TrailerPlayer trailer = open(movieTrailer());
        AlertDialog list = awaitQualityList();
        assertEquals("Quality!", shadowOf(list).getTitle().toString());
        // Two qualities, so a list is offered instead of playing; item 1 is "720p".
        assertEquals(Arrays.asList("360p", "720p"), Arrays.asList(shadowOf(list).getItems()));
        assertFalse(TrailerPlayer.loadingDialog.isShowing());
        // Picking index 1 plays the 720p file, as the URI below shows.
        shadowOf(list).clickOnItem(1);
        assertEquals(base + "media/yt_stubtrailer1_720p.mp4",
                trailer.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(trailer.player.getPlayWhenReady());
    }

    @Test
    public void oneStreamPlaysNoneOrAFailedLookUpCloseAndCloseEndsIt() {
        TrailerPlayer trailer = open(movieTrailer());
        awaitQualityList().dismiss();
        // The same dispatcher serves both runs below.
        ActionDispatcher found = new ActionDispatcher(trailer, 14);
        VideoStream one = new VideoStream(base + "media/trailer_480p.mp4", "480p", "MPEG_4");
        // One stream: played at once, no list
        new WorkerTask(found, Collections.singletonList(one), 3).run();
        assertEquals(base + "media/trailer_480p.mp4", trailer.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The quality list dismissed above is still the latest alert, so it not showing means no
        // new list was opened.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Several: the list's Close ends the player
        new WorkerTask(found, Arrays.asList(one, one), 3).run();
        // The positive button is the list's Close.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestEnv.idleUntil(trailer::isFinishing);
        assertTrue(trailer.closedByUser);
        assertNull(trailer.player);

        // None: the player closes by itself
        TrailerPlayer empty = open(movieTrailer());
        awaitQualityList().dismiss();
        new WorkerTask(new ActionDispatcher(empty, 14), Collections.emptyList(), 3).run();
        assertTrue(empty.closing);
        assertTrue(empty.isFinishing());

        // An address that names no video: the look-up fails and the player closes
        TrailerPlayer failed = open("https://www.youtube.com/");
        AppTestEnv.idleUntil(failed::isFinishing);
        assertTrue(failed.closing);
        assertFalse(TrailerPlayer.loadingDialog.isShowing());
    }
}
