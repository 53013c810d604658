/*
 * Dispatches clicks on Player controls; the Player passed in supplies all state, and the action
 * fixes the job. The track branch copies the ExoPlayer's current tracks and selection parameters
 * into a new TrackSelectionDialog, splitting existing overrides into audio and text maps. It shows
 * the dialog only once playerReady is set. The next-episode branch ends the activity with a result
 * carrying the list position, and the lock branch swaps the controller for a tap overlay.
 */
package com.calvirex.official;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import alerts.AlertHelper;
import app.callbacks.MultiDispatcher;
import app.tracks.TrackSelectionDialog;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Click handler for player controls, chosen by action. 0 forwards to cycleResizeMode(1, 1), 1
 * opens the track selection dialog, 2 moves on to the next episode, and any other value locks the
 * screen.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final Player player;

    public PlayerClickListener(Player player, int action) {
        this.player = player;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Player player = this.player;

        switch (action) {
            case 0:
                ProgressDialog progressDialog = Player.loadingDialog;
                player.cycleResizeMode(1, 1);
                break;

            case 1:
                // Until playerReady is set, a click here only shows a warning.
                if (player.playerReady) {
                    player.trackSelector.getParameters();
                    com.google.android.exoplayer2.Player exoPlayer = player.exoPlayer;
                    ProgressDismissListener onDismissListener = new ProgressDismissListener();
                    int initialTab = TrackSelectionDialog.defaultCode;
                    Tracks currentTracks = exoPlayer.getCurrentTracks();
                    TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                    MultiDispatcher trackSelectionListener = new MultiDispatcher(exoPlayer, 8);

                    TrackSelectionDialog dialog = new TrackSelectionDialog();
                    dialog.tracks = currentTracks;
                    dialog.parameters = parameters;
                    dialog.allowAdaptiveSelections = true;
                    dialog.player = trackSelectionListener;
                    dialog.listener = onDismissListener;
                    // The disabled flags are taken from the current parameters, so a track type
                    // switched off earlier opens as off in the dialog.
                    dialog.audioDisabled = parameters.disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO);
                    dialog.textDisabled = parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
                    dialog.audioOverrides = new HashMap<>();
                    dialog.textOverrides = new HashMap<>();

                    // Sort the existing overrides into the audio and text override maps
                    Iterator<Map.Entry<TrackGroup, TrackSelectionOverride>> iterator =
                            parameters.overrides.entrySet().iterator();
                    // Each override is matched to a current track group by its media track group:
                    // audio matches go to audioOverrides and text matches to textOverrides.
                    // Matches of other types, and overrides with no current group, are left out.
                    // The inner loop stops at the first matching group.
                    while (iterator.hasNext()) {
                        Map.Entry<TrackGroup, TrackSelectionOverride> entry = iterator.next();
                        TrackGroup trackGroup = entry.getKey();
                        TrackSelectionOverride override = entry.getValue();
                        UnmodifiableListIterator<Tracks.Group> groupIterator = currentTracks.getGroups().listIterator(0);
                        while (groupIterator.hasNext()) {
                            Tracks.Group group = groupIterator.next();
                            if (group.getMediaTrackGroup().equals(trackGroup)) {
                                if (group.getType() == C.TRACK_TYPE_AUDIO) {
                                    dialog.audioOverrides.put(trackGroup, override);
                                    break;
                                }
                                if (group.getType() == C.TRACK_TYPE_TEXT) {
                                    dialog.textOverrides.put(trackGroup, override);
                                }
                                break;
                            }
                        }
                    }
                    dialog.show(player.getSupportFragmentManager(), null);
                } else {
                    AlertHelper.warning(player, "Please Wait! Content Not Loaded.").show();
                }
                break;

            case 2:
                // Both checks are exact string matches; for any other content type, or when
                // nextEpisodeAvailable is not "Yes", the click does nothing.
                if (player.contentType.equals("WebSeries")) {
                    if (player.nextEpisodeAvailable.equals("Yes")) {
                        player.countdownText.setText("Playing Now");
                        Intent intent = new Intent();
                        // Sets RESULT_OK with Current_List_Position as this activity's result
                        // before it finishes.
                        intent.putExtra("Current_List_Position", player.currentListPosition);
                        player.setResult(Activity.RESULT_OK, intent);
                        // Same shutdown order as the exit path: flag the exit, release the player,
                        // drop the pending progress updater, then finish.
                        player.exitRequested = true;
                        player.releasePlayer();
                        player.handler.removeCallbacks(player.progressUpdater);
                        player.finish();
                    }
                }
                break;

            default:
                // Lock mode: controllerLocked records it, the controller can no longer appear, the
                // skip area is hidden, and taps land on the overlay instead.
                player.controllerLocked = true;
                player.playerView.setUseController(false);
                player.skipArea.setVisibility(View.GONE);
                player.tapOverlay.setVisibility(View.VISIBLE);
                break;
        }
    }
}
