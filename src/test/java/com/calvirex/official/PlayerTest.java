/*
 * Starts Player with the same extras its launchers send and checks what it builds from them. That
 * covers the media item's URI, MIME type and DRM scheme, request headers, resume position, intro
 * and next-episode handling, and the effect of its controls and gestures. Playback runs on
 * ExoPlayer over the main looper, so await() and idle() advance the paused looper clock. await
 * also sleeps in real time so that work off the main thread, such as StubServer answers, can
 * arrive. While an intro plays, the main source waits on preloadPlayer and the intro runs on
 * exoPlayer, which is why mainItem() looks at the standby first.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.calvirex.official.db.resume_content.ResumeContent;
import com.calvirex.official.db.resume_content.ResumeContentDatabase;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.util.MimeTypes;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * Jobs F1-F13: the Player started with the extras its launchers put, against the server replacement; the player
 * must get the media item, headers, DRM settings and position computed from them, and the controls act on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerTest {
    private Context context;
    /**
     * Base URL returned by AppTestEnv.start(), put in front of every media and page path.
     */
    private String server;

    @Before
    public void setUp() {
        server = AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
        // auto_play is on for every test; only the intro test turns it off so that it can call the
        // handover itself.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("auto_play", true).commit();
        // Rows left by one test would change what the next one resumes, so each test starts with
        // none.
        ResumeContentDatabase.getInstance(context).resumeDAO().deleteAll();
    }

    /**
     * Extras shared by the movie tests: content 1, source 11, the title, a source type that
     * decides how the URL is played, and the stream URL. Tests add position, DRM or intro extras
     * to this intent.
     */
    private Intent movie(String source, String url) {
        return new Intent(context, Player.class).putExtra("contentID", 1).putExtra("SourceID", 11)
                .putExtra("name", "The First Sample").putExtra("source", source).putExtra("url", url)
                .putExtra("Content_Type", "Movie");
    }

    /**
     * setup() runs create, start and resume, so the player has already started loading when this
     * returns.
     */
    private Player start(Intent intent) {
        return Robolectric.buildActivity(Player.class, intent).setup().get();
    }

    /** The item of the main source: on the standby player while the intro plays, else on the player. */
    private static MediaItem mainItem(Player player) {
        ExoPlayer standby = player.preloadPlayer;
        ExoPlayer active = standby != null ? standby : player.exoPlayer;
        // Null until one of the players exists and has an item, which is the signal awaitMain
        // waits for.
        return active == null ? null : active.getCurrentMediaItem();
    }

    private static MediaItem awaitMain(Player player) {
        await(() -> mainItem(player) != null);
        return mainItem(player);
    }

    /** Runs the main looper, with its clock (the players' clock too) going on, until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time, not looper time, so a condition that never holds
        // fails instead of looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // Each round advances the looper by 20 ms and then sleeps 10 ms of real time so that
            // threads outside the looper can post their results.
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle(long ms) {
        // idleFor runs every task due within ms on the paused main looper and advances its clock;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** seeks(p)[0] becomes the position of the next seek on p. */
    private static long[] seeks(ExoPlayer exoPlayer) {
        // -1 means no seek yet. The guard keeps only the first seek after the listener is added,
        // so later seeks cannot overwrite it.
        long[] seek = {-1};
        exoPlayer.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition,
                    com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
                // Only seeks count; other discontinuities are ignored.
                if (reason == com.google.android.exoplayer2.Player.DISCONTINUITY_REASON_SEEK && seek[0] < 0) {
                    seek[0] = newPosition.positionMs;
                }
            }
        });
        return seek;
    }

    private static boolean requested(String path) {
        // Each recorded request starts with its method and path, so a prefix such as "POST
        // /resolver" also matches anything that follows the path.
        return StubServer.requests().stream().anyMatch(r -> r.startsWith(path));
    }

    /**
     * The source extra picks the format: m3u8 gives an HLS item, dash a DASH item and mkv a
     * Matroska item. The DrmUuid names WIDEVINE and PLAYREADY map to the ExoPlayer UUID constants,
     * and the license URI is passed on unchanged.
     */
    @Test
    public void playsHlsDashAndMkvStreamsWithTheirDrm() {
        String url = server + "media/movie1.m3u8";
        MediaItem item = awaitMain(start(movie("m3u8", url).putExtra("position", 1L)
                .putExtra("DrmUuid", "WIDEVINE").putExtra("DrmLicenseUri", server + "drm/license")));
        assertEquals(url, item.localConfiguration.uri.toString());
        assertEquals(MimeTypes.APPLICATION_M3U8, item.localConfiguration.mimeType);
        assertEquals(C.WIDEVINE_UUID, item.localConfiguration.drmConfiguration.scheme);
        assertEquals(server + "drm/license", item.localConfiguration.drmConfiguration.licenseUri.toString());

        MediaItem dash = awaitMain(start(movie("dash", server + "media/movie1.mpd").putExtra("position", 1L)
                .putExtra("DrmUuid", "PLAYREADY").putExtra("DrmLicenseUri", server + "drm/license")));
        assertEquals(MimeTypes.APPLICATION_MPD, dash.localConfiguration.mimeType);
        assertEquals(C.PLAYREADY_UUID, dash.localConfiguration.drmConfiguration.scheme);
        MediaItem mkv = awaitMain(start(movie("mkv", server + "media/movie1_1080.mkv").putExtra("position", 1L)));
        assertEquals("application/x-matroska", mkv.localConfiguration.mimeType);
    }

    @Test
    public void resumesFromTheStoredPosition() {
        String url = server + "media/movie1_720.mp4";
        // The stored row is for content 1, at 5000 ms of 60000 ms. The intent has no position
        // extra, so Player asks Resume!, and the negative button takes the stored position.
        ResumeContentDatabase.getInstance(context).resumeDAO().insert(new ResumeContent(0, 1, "mp4", url, "", "The First Sample",
                "2023", 5000L, 60000L, "Movie", 0));
        Player player = start(movie("mp4", url));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Resume!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The listener is added after the click but before the item loads, so the seek it records
        // is the one made when the main source is prepared: 5000.
        long[] seek = seeks(player.exoPlayer);
        MediaItem item = awaitMain(player);
        assertEquals(url, item.localConfiguration.uri.toString());
        assertEquals(5000L, seek[0]);
        // The content-ID lookup for the URL must also have been posted.
        assertTrue(requested("POST /android/getcontentidfromurl/1/1"));
    }

    @Test
    public void fileHostLinkStopsAtTheRefusingLicensedResolver() {
        // A GoogleDrive link is sent to the server's /resolver; when the resolver refuses, Player
        // finishes without ever creating exoPlayer.
        Player player = start(movie("GoogleDrive", server + "media/drive_movie1"));
        await(player::isFinishing);
        assertTrue(requested("POST /resolver"));
        assertNull(player.exoPlayer);
    }

    @Test
    public void streamwishPlaysTheStreamTheHiddenWebViewCatches() {
        String page = server + "pages/streamwish";
        Player player = start(movie("Streamwish", page).putExtra("position", 1L));
        // For Streamwish, the page URL is loaded into the hidden scraperWebView, and the stream is
        // taken from the requests that page makes.
        assertEquals(page, shadowOf(player.scraperWebView).getLastLoadedUrl());
        String stream = server + "media/sw_master.m3u8";
        // Four requests arrive in order: an image, blank.mp4, the HLS master and another mp4. Only
        // the .m3u8 must become the played item, so neither the earlier nor the later mp4 replaces
        // it.
        new StreamWebViewClient(player, 2).shouldInterceptRequest(player.scraperWebView, request(server + "media/ad.png"));
        new StreamWebViewClient(player, 2).shouldInterceptRequest(player.scraperWebView, request(server + "media/blank.mp4"));
        new StreamWebViewClient(player, 2).shouldInterceptRequest(player.scraperWebView, request(stream));
        new StreamWebViewClient(player, 2).shouldInterceptRequest(player.scraperWebView, request(server + "media/other.mp4"));
        // Idles 1.1 s of looper time after the captures before reading the item. The Referer
        // header is the caught stream URL, and no list of options is offered.
        idle(1100);
        MediaItem item = awaitMain(player);
        assertEquals(stream, item.localConfiguration.uri.toString());
        assertEquals(stream, player.getRequestHeaders().get("Referer"));
        assertTrue(player.streamOptions.isEmpty());
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl carries data; the request is a plain GET from a subframe, with no headers
        // and no gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void youtubeSourceOffersItsQualitiesAndYoutubeLivePlaysTheManifest() {
        // A YouTube watch link leads to a Quality! dialog, whose item 1 is 720p; choosing it plays
        // the server's 720p MP4 for that video ID.
        Player player = start(movie("Youtube", "https://www.youtube.com/watch?v=abc123").putExtra("position", 1L));
        // The dialog appears only after the server answers, so the test waits for one titled
        // Quality! rather than for any alert.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Quality!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("720p", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(server + "media/yt_abc123_720p.mp4", awaitMain(player).localConfiguration.uri.toString());

        // YoutubeLive skips the dialog and plays an HLS manifest for the video.
        Player live = start(movie("YoutubeLive", "https://www.youtube.com/watch?v=live77").putExtra("position", 1L));
        MediaItem item = awaitMain(live);
        assertEquals(server + "media/yt_live77.m3u8", item.localConfiguration.uri.toString());
        assertEquals(MimeTypes.APPLICATION_M3U8, item.localConfiguration.mimeType);
    }

    @Test
    public void introPlaysFirstThenSkipIntroSeeksPastIt() {
        // Without auto play the intro waits, so its end (the promotion of the main source) is the test's to call
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("auto_play", false).commit();
        // skip_available 1, with an intro from 00:00:00 to 00:10:00, makes Player play intro.mp4
        // on exoPlayer first. Meanwhile the main source waits, muted, on preloadPlayer as a
        // MergingMediaSource.
        Player player = start(movie("mp4", server + "media/movie1_720.mp4").putExtra("skip_available", 1)
                .putExtra("intro_start", "00:00:00").putExtra("intro_end", "00:10:00"));
        awaitMain(player);
        assertEquals(server + "media/intro.mp4", player.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(0f, player.preloadPlayer.getVolume(), 0f);
        assertTrue(player.preloadedSource instanceof MergingMediaSource);
        // onPlaybackEnded promotes the standby: preloadPlayer goes away, and exoPlayer carries the
        // main source at full volume.
        Player.onPlaybackEnded(player);
        assertNull(player.preloadPlayer);
        assertEquals(server + "media/movie1_720.mp4", mainItem(player).localConfiguration.uri.toString());
        assertEquals(1f, player.exoPlayer.getVolume(), 0f);

        // The skip button is checked only after the clip has ended and another 1.1 s of looper
        // time has passed.
        await(() -> player.exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED);
        idle(1100);
        assertEquals(View.VISIBLE, player.skipButton.getVisibility());
        long[] seek = seeks(player.exoPlayer);
        player.skipButton.performClick();
        // The test clip is shorter than the intro: the seek to the intro's end stops at the clip's last millisecond
        assertEquals(player.exoPlayer.getDuration() - 1, seek[0]);
    }

    @Test
    public void endedEpisodeCountsDownAndReturnsItsListPosition() {
        // An episode with Next_Ep_Avilable "Yes" and list position 3; when it ends, a countdown
        // appears.
        Intent episode = new Intent(context, Player.class).putExtra("contentID", 1).putExtra("SourceID", 1011)
                .putExtra("source", "mp4").putExtra("url", server + "media/ep101_720.mp4").putExtra("position", 1L)
                .putExtra("Content_Type", "WebSeries").putExtra("Current_List_Position", 3).putExtra("Next_Ep_Avilable", "Yes");
        Player player = start(episode);
        await(() -> player.countdownText.getVisibility() == View.VISIBLE);
        // After 2.1 s of countdown the text reads 2Sec and the activity is still open; 3 s later
        // it has finished with RESULT_OK and the same Current_List_Position, 3.
        idle(2100);
        assertEquals("Playing Next In 2Sec", player.countdownText.getText().toString());
        assertFalse(player.isFinishing());
        idle(3000);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(3, shadowOf(player).getResultIntent().getIntExtra("Current_List_Position", -1));
    }

    @Test
    public void subtitlesAreMergedAndTheTrackDialogOpensOnceLoaded() {
        Player player = start(movie("mp4", server + "media/movie1_720.mp4").putExtra("position", 1L));
        awaitMain(player);
        // The subtitle request path carries SourceID 11 and contentID 1 from movie().
        assertTrue(requested("POST /android/getsubtitle/11/1"));
        await(() -> player.playerReady);
        // Three track groups are expected once playerReady is set, after the subtitles are merged
        // in.
        assertEquals(3, player.exoPlayer.getCurrentTracks().getGroups().size());
        // fullscreen_icon opens the track selection dialog as a fragment; its textView is visible
        // because the tracks are already loaded.
        player.playerView.findViewById(R.id.fullscreen_icon).performClick();
        idle(100);
        app.tracks.TrackSelectionDialog dialog = (app.tracks.TrackSelectionDialog) player.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, dialog.textView.getVisibility());
    }

    @Test
    public void speedDialogSetsThePlaybackSpeed() {
        Player player = start(movie("mp4", server + "media/movie1_720.mp4").putExtra("position", 1L));
        awaitMain(player);
        player.playerView.findViewById(R.id.exo_speed).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The speed list has 11 entries ending with 4.0x. The row at index 4 gives 1.5x, which is
        // applied only when the positive button is pressed.
        assertEquals(11, dialog.getListView().getCount());
        assertEquals("4.0x", dialog.getListView().getItemAtPosition(10).toString());
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(4), 4, 4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1.5f, player.exoPlayer.getPlaybackParameters().speed, 0f);
        // bottom_speed opens the same list with the current speed, index 4, already checked.
        player.playerView.findViewById(R.id.bottom_speed).performClick();
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void resizeLockSwipesAndDoubleTap() {
        Player player = start(movie("mp4", server + "media/movie1_720.mp4").putExtra("position", 1L));
        awaitMain(player);
        View resize = player.playerView.findViewById(R.id.resize_icon);
        TextView label = player.playerView.findViewById(R.id.resize_label);
        // Resize clicks go round FitScreen, FullScreen (RESIZE_MODE_ZOOM), then BestFit.
        resize.performClick();
        assertEquals("FitScreen", label.getText().toString());
        resize.performClick();
        assertEquals("FullScreen", label.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
        resize.performClick();
        assertEquals("BestFit", label.getText().toString());

        // Swipe up on the right half: volume; on the left half: brightness
        int width = player.playerView.getWidth();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 2 so that a rise shows; a swipe at 80% of the width raises it and
        // shows volumeLayout.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        swipe(player.playerView, width * 0.8f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        assertEquals(View.VISIBLE, player.volumeLayout.getVisibility());
        // At 20% of the width, the same swipe raises window brightness above 0.5, and
        // brightnessLayout is hidden again within 2.1 s.
        swipe(player.playerView, width * 0.2f);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
        idle(2100);
        assertEquals(View.GONE, player.brightnessLayout.getVisibility());

        // Double tap on the right third: the seek overlay shows the seek, over the hidden controls
        tap(player.playerView, width * 0.9f);
        // Two taps 120 ms apart at 90% of the width show the seek overlay, which is gone again
        // after 800 ms.
        tap(player.playerView, width * 0.9f);
        assertEquals(View.VISIBLE, player.getYouTubeOverlay().getVisibility());
        idle(800);
        assertEquals(View.GONE, player.getYouTubeOverlay().getVisibility());

        // Lock: the controls go; a tap on the screen shows the unlock area for 3 s; it unlocks
        player.playerView.findViewById(R.id.exo_lock).performClick();
        // Locking turns the controller off and shows tapOverlay. A tap then shows skipArea, which
        // hides 3 s later, and clicking it after a second tap unlocks.
        assertTrue(player.controllerLocked);
        assertFalse(player.playerView.getUseController());
        assertEquals(View.VISIBLE, player.tapOverlay.getVisibility());
        tap(player.tapOverlay, 10);
        idle(500);
        assertEquals(View.VISIBLE, player.skipArea.getVisibility());
        idle(3000);
        assertEquals(View.GONE, player.skipArea.getVisibility());
        tap(player.tapOverlay, 10);
        idle(500);
        player.skipArea.performClick();
        assertFalse(player.controllerLocked);
        assertTrue(player.playerView.getUseController());
        assertEquals(View.GONE, player.tapOverlay.getVisibility());

        // A pinch that ends with one finger lifted: the finger still moving is no volume swipe
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // With the volume back at 2, dragging with the finger left after a pinch must not change
        // it.
        pinchThenDrag(player.playerView, width * 0.8f);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The second finger goes down 200 px left of the first and moves a further 30 px left per
     * step, then lifts; the remaining finger then moves up 40 px per step, as in swipe().
     */
    private static void pinchThenDrag(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() * 0.7f;
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Both PointerProperties default to id 0, so pointer 1 needs its own id or the event would
        // carry two pointers with the same id.
        fingers[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i <= 5; i++) {
            // The pointer index sits in the high bits of the action, so ACTION_POINTER_DOWN with
            // index 1 marks the second finger as the one going down.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Long obtain form: pointer count 2, the two fingers' properties and coordinates, then
            // meta and button state, x and y precision 1, and device, edge flags, source and flags
            // all 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 + i * 20, action, 2, fingers, at(x, y, x - 200 - i * 30, y), 0, 0, 1, 1, 0, 0, 0, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at(x, y, x - 350, y), 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140 + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /**
     * Coordinates for finger 0 and finger 1, in pointer-index order as the long obtain form
     * expects.
     */
    private static MotionEvent.PointerCoords[] at(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return coords;
    }

    /** Do Not Disturb: the system refuses every volume change. */
    @Implements(AudioManager.class)
    public static class ForbiddingAudioManager extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setStreamVolume(int streamType, int index, int flags) {
            throw new SecurityException("Not allowed to change Do Not Disturb state");
        }
    }

    /**
     * A volume change the system refuses must leave the volume where it was and the activity open.
     */
    @Test
    @Config(shadows = ForbiddingAudioManager.class)
    public void volumeSwipeThatTheSystemRefusesKeepsTheVolume() {
        Player player = start(movie("mp4", server + "media/movie1_720.mp4").putExtra("position", 1L));
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        swipe(player.playerView, player.playerView.getWidth() * 0.8f);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(player.isFinishing());
    }

    private static void swipe(View view, float x) {
        // DOWN at 70% of the height, five moves of 40 px up every 20 ms, then UP 200 px above the
        // start at 140 ms; x picks the right half (volume) or the left half (brightness).
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() * 0.7f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /**
     * A 50 ms press at mid-height, followed by 120 ms of looper time, so two calls in a row land
     * 120 ms apart.
     */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
    }

    @Test
    public void destroyedByTheSystemReleasesWhatThePlayerHolds() {
        // For Streamwish, Player shows its static loadingDialog while the scraper works.
        ActivityController<Player> controller = Robolectric.buildActivity(Player.class,
                movie("Streamwish", server + "pages/streamwish").putExtra("position", 1L)).setup();
        Player page = controller.get();
        assertTrue(Player.loadingDialog.isShowing());
        // Destroying must dismiss that dialog, destroy scraperWebView and remove progressUpdater
        // from handler. For a playing mp4, both exoPlayer and preloadPlayer must be released to
        // null.
        controller.pause().stop().destroy();
        assertFalse(Player.loadingDialog.isShowing());
        assertTrue(shadowOf(page.scraperWebView).wasDestroyCalled());
        assertFalse(page.handler.hasCallbacks(page.progressUpdater));

        controller = Robolectric.buildActivity(Player.class, movie("mp4", server + "media/movie1_720.mp4").putExtra("position", 1L)).setup();
        Player player = controller.get();
        awaitMain(player);
        controller.pause().stop().destroy();
        assertNull(player.exoPlayer);
        assertNull(player.preloadPlayer);
    }

    @Test
    public void pictureInPictureButtonsActOnThePlayer() {
        // The picture-in-picture feature is declared on the package manager before the activity is
        // built.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ActivityController<Player> controller = Robolectric.buildActivity(Player.class,
                movie("mp4", server + "media/movie1_720.mp4").putExtra("position", 1L)).setup();
        Player player = controller.get();
        awaitMain(player);
        // userLeaving is sent only once the player has left STATE_IDLE.
        await(() -> player.exoPlayer.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_IDLE);
        controller.userLeaving();
        // Leaving the activity registers the PiP receiver and builds three PiP actions.
        assertTrue(player.getReceiverRegistered());
        assertEquals(3, player.buildPipActions().size());
        long before = player.exoPlayer.getCurrentPosition();
        // The broadcasts are limited to this package. REWIND moves back 10 s, clamped at 0: from
        // 15000 ms to 5000, and from 4000 ms to 0.
        context.sendBroadcast(new Intent("com.calvirex.official.pip.REWIND").setPackage(context.getPackageName()));
        idle(10);
        assertEquals(Math.max(0, before - 10000), player.exoPlayer.getCurrentPosition());
        // After a manual pause, PLAY_PAUSE must turn playWhenReady back on.
        player.exoPlayer.pause();
        context.sendBroadcast(new Intent("com.calvirex.official.pip.PLAY_PAUSE").setPackage(context.getPackageName()));
        idle(10);
        assertTrue(player.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void castingSendsTheStreamToTheDeviceAndComesBackOnDisconnect() {
        String url = server + "media/movie1_720.mp4";
        Player player = start(movie("mp4", url).putExtra("position", 1L));
        awaitMain(player);
        player.playerView.findViewById(R.id.media_route_button).performClick();
        // Item 0 of the route chooser connects casty; Casty's static nowPlaying then carries the
        // MP4 content type, and a mini bar text ends with the title.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(10);
        assertTrue(player.casty.isConnected());
        assertEquals("video/mp4", ((com.calvirex.official.cast.MediaData) ReflectionHelpers.callStaticMethod(
                com.calvirex.official.cast.Casty.class, "nowPlaying")).getContentType());
        TextView mini = findText(player.findViewById(android.R.id.content), "Casting to");
        assertTrue(mini.getText().toString().endsWith(": The First Sample"));
        // Keeps the local player so that, after the second route dialog's positive button
        // disconnects, the test can wait for a different exoPlayer playing the same URL.
        ExoPlayer local = player.exoPlayer;
        player.playerView.findViewById(R.id.media_route_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(player.casty.isConnected());
        await(() -> player.exoPlayer != local && mainItem(player) != null);
        assertEquals(url, mainItem(player).localConfiguration.uri.toString());
    }

    /**
     * Depth-first search for the first TextView whose text starts with prefix; returns null when
     * none matches.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liveTvPlaysWithItsHeaders() {
        String url = server + "media/live_news.m3u8";
        // content_type 3 is passed with the live TV extras; headersTV holds JSON entries written
        // as "Name: value".
        Intent live = new Intent(context, Player.class).putExtra("contentID", 1).putExtra("source", "m3u8").putExtra("url", url)
                .putExtra("position", 1L).putExtra("content_type", 3).putExtra("userAgentLiveTV", "StubTV/1.0")
                .putExtra("refererTV", "https://tv.example/").putExtra("cookieTV", "sid=42")
                .putExtra("headersTV", "[{\"header\":\"X-Token: a:b\"},{\"header\":\"broken\"}]");
        Player player = start(live);
        assertEquals(url, awaitMain(player).localConfiguration.uri.toString());
        assertEquals(View.VISIBLE, player.playerView.findViewById(R.id.livetv_guide_button).getVisibility());
        assertEquals("StubTV/1.0", player.getUserAgent());
        Map<String, String> headers = player.getRequestHeaders();
        assertEquals("https://tv.example/", headers.get("Referer"));
        assertEquals("sid=42", headers.get("Cookie"));
        // The header is split at its first colon, so "X-Token: a:b" keeps the value " a:b",
        // leading space included. "broken" has no colon and adds nothing, so Referer, Cookie and
        // X-Token make 3.
        assertEquals(" a:b", headers.get("X-Token"));
        assertEquals(3, headers.size());
        // The channel's segment prepares and plays
        await(() -> player.exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY
                || player.exoPlayer.getPlayerError() != null);
        assertNull(player.exoPlayer.getPlayerError());
    }

    @Test
    public void playingPositionIsSavedAndDroppedInItsLastFiveSeconds() {
        Player player = start(new Intent(context, Player.class).putExtra("contentID", 77).putExtra("source", "m3u8")
                .putExtra("url", server + "media/live_news.m3u8").putExtra("position", 1L));
        // The row for content 77 is inserted after start, and PlayerUpdateTask updates it.
        ResumeContentDatabase.getInstance(context).resumeDAO().insert(new ResumeContent(0, 77, "m3u8", "", "", "Stub",
                "2023", 0L, 0L, "Movie", 0));
        // state[0] is the position and state[1] the duration, both in ms, read by the proxy below.
        long[] state = {30000, 600000};
        // A dynamic proxy answers only the calls the update task needs; every other method returns
        // false, 0 or null according to its return type.
        player.exoPlayer = (ExoPlayer) java.lang.reflect.Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(),
                new Class<?>[]{ExoPlayer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isPlaying": return true;
                        case "getCurrentPosition": return state[0];
                        case "getDuration": return state[1];
                        case "getContentPosition": return state[0];
                        default: return method.getReturnType() == boolean.class ? false : method.getReturnType() == long.class ? 0L
                                : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // Playing at 30000 of 600000 ms stores 30000. At 595001, 4999 ms remain, which is under
        // five seconds, so the row is deleted.
        new PlayerUpdateTask(player, 0).run();
        assertEquals(30000L, ResumeContentDatabase.getInstance(context).resumeDAO().getResumePosition(77));
        state[0] = 595001;
        new PlayerUpdateTask(player, 0).run();
        assertNull(ResumeContentDatabase.getInstance(context).resumeDAO().findByContentId(77));
        // The proxy is removed so that the activity is not left holding it.
        player.exoPlayer = null;
    }

    @Test
    public void resolverAnswerGivesOneDriveStreamPerQualityInOrder() {
        // found collects every list passed to onResult, and errors counts onError calls.
        java.util.ArrayList<model.StreamOption> found = new java.util.ArrayList<>();
        int[] errors = {0};
        callback.ResultCallback receiver = new callback.ResultCallback() {
            public void onResult(java.util.ArrayList list) { found.addAll(list); }
            public void onError() { errors[0]++; }
        };
        // parseSources gets two qualities with 720 first, yet the list comes out as 360p then
        // 720p. Each URL is built on the resolver base, with URL-encoded path parts taken from its
        // entry.
        new net.ActionDispatcher(new extractor.StreamSbParser("https://resolver.example", "key", receiver, 0), 13)
                .parseSources("{\"720\":{\"file\":\"f7\",\"key\":\"k7\",\"name\":\"720p\"},\"360\":{\"file\":\"f3\",\"key\":\"k3\",\"name\":\"360p\"}}");
        assertEquals(2, found.size());
        assertEquals("360p", found.get(0).label);
        assertEquals("https://resolver.example/android/gdstream/azM%3D/ZjM%3D", found.get(0).url);
        assertEquals("720p", found.get(1).label);
        // A quality without its key is a failed answer
        new net.ActionDispatcher(new extractor.StreamSbParser("https://resolver.example", "key", receiver, 0), 13)
                .parseSources("{\"360\":{\"file\":\"f3\",\"name\":\"360p\"}}");
        // The keyless answer calls onError once and adds no option.
        assertEquals(1, errors[0]);
        assertEquals(2, found.size());
    }

    @Test
    public void parseTimeReadsHoursMinutesAndSeconds() {
        // Hours, minutes and seconds become ms: 1 h 2 min 3 s is 3600000 + 120000 + 3000 =
        // 3723000.
        assertEquals(3723000L, Player.parseTime("01:02:03"));
        assertEquals(45000L, Player.parseTime("00:00:45"));
        assertEquals(600000L, Player.parseTime("00:10:00"));
    }
}
