/*
 * Receives a built MediaSource for a Player and routes it by action: 1 preloads it into the
 * background preloadPlayer, and any other value starts it on the main exoPlayer. Both paths do
 * nothing once the activity is finishing or destroyed, so a reply arriving after the screen closes
 * is dropped. Volley errors close the player.
 */
package com.calvirex.official;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public final class PlayerMediaSourceCallback implements Response.ErrorListener {
    public final int action;
    public final Player player;

    public PlayerMediaSourceCallback(Player player, int action) {
        this.player = player;
        this.action = action;
    }

    public void onMediaSourceReady(MediaSource mediaSource) {
        Player player = this.player;

        switch (action) {
            case 1:
                ProgressDialog progressDialog = Player.loadingDialog;
                if (!player.isFinishing() && !player.isDestroyed()) {
                    ExoPlayer exoPlayer = player.preloadPlayer;
                    // Preloading needs both players; the source is also kept in preloadedSource
                    // and prepared with playWhenReady false, so it buffers without playing.
                    if (exoPlayer != null && player.exoPlayer != null) {
                        player.preloadedSource = mediaSource;
                        exoPlayer.setMediaSource(mediaSource);
                        player.preloadPlayer.prepare();
                        player.preloadPlayer.setPlayWhenReady(false);
                    }
                }
                break;

            default:
                ProgressDialog progressDialog2 = Player.loadingDialog;
                if (!player.isFinishing() && !player.isDestroyed()) {
                    ExoPlayer exoPlayer2 = player.exoPlayer;
                    if (exoPlayer2 != null) {
                        exoPlayer2.setMediaSource(mediaSource);
                        player.exoPlayer.prepare();
                        // The auto_play setting decides whether playback starts on its own once
                        // prepared.
                        player.exoPlayer.setPlayWhenReady(player.settings.getBoolean("auto_play"));

                        long resumePosition = player.resumePosition;
                        // A resumePosition of 0 means start from the beginning, so no seek is
                        // made; 90000 would resume at 90 seconds.
                        if (resumePosition != 0L) {
                            player.exoPlayer.seekTo(resumePosition);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        ProgressDialog progressDialog = Player.loadingDialog;
        Player player = this.player;
        player.getClass();
        Player.loadingDialog.hide();

        // A failed request hides the shared loading dialog, then shuts the player down with the
        // usual exit steps.
        player.exitRequested = true;
        player.releasePlayer();
        player.finish();
    }
}
