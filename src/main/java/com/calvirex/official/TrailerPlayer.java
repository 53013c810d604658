/*
 * Plays a trailer full screen in landscape, with a wait dialog up while the stream look-up started
 * in onCreate is still running. playTrailer is the only place a player is built, and it first
 * releases any existing one, so at most one ExoPlayer is ever attached to playerView.
 * releasePlayer, onBackPressed and onDestroy tear the player down. loadingDialog is static, so one
 * dialog is shared by every instance of this screen, and onDestroy dismisses it.
 */
package com.calvirex.official;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.calvirex.official.utils.MonitorActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.callbacks.WorkerTask;
import net.ActionDispatcher;

/**
 * Full-screen, landscape player of a title's YouTube trailer (extra "Trailer_URL"). The streams
 * are looked up off the main thread (WorkerTask 15) and come back to ActionDispatcher.onStreamsLoaded:
 * none closes the screen, one plays, several are offered in a "Quality!" list (WorkerTask 3). A
 * failed look-up ends in ActionDispatcher.onFailure (UiRunnable 17).
 */
public class TrailerPlayer extends MonitorActivity {
    public static ProgressDialog loadingDialog;
    public boolean closing;
    public Boolean closedByUser = false;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public String trailerUrl;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Window window = getWindow();
        // The status bar colour only takes effect when the window draws the system bar backgrounds
        // and the status bar is not translucent, hence the two flag changes come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trailer_player);
        playerView = findViewById(R.id.player_view);

        // Not cancellable, so back presses do not close it while the look-up runs; onDestroy
        // dismisses it at the latest.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please Wait!");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        trailerUrl = getIntent().getStringExtra("Trailer_URL");
        // The look-up does network I/O, so it runs on its own thread.
        new Thread(new WorkerTask(trailerUrl, new ActionDispatcher(this, 14), 15)).start();
    }

    /** Plays the stream from the start, in place of any earlier one. */
    public void playTrailer(String url) {
        // Releasing first detaches and frees the previous player, so picking another quality never
        // leaves two players decoding at once.
        releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** The stream picked in the quality list. */
    public void playUrl(String url) {
        playTrailer(url);
    }

    public void stopPlayback() {
        if (player != null) {
            // Unlike releasePlayer, stop keeps the instance, so it can be prepared again.
            player.stop();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Records that the user left on purpose, before the player is freed.
        closedByUser = true;
        releasePlayer();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses: the player and its position are kept, not released.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy, and the dialog is dismissed so it does
        // not outlive its window.
        releasePlayer();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
