/*
 * Serves two unrelated callbacks from one class. Neither method checks mode, so each instance must
 * be built with the target type its callback needs. onTrackSelectionChanged casts target to the
 * track dialog and copies the new state into it. onResponse casts target to a Context and writes
 * one preference.
 */
package app.listeners;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.android.volley.Response;

import app.tracks.TrackSelectionDialog;

/**
 * One listener class for several screens; mode picks the branch, value and target are read per
 * mode. Mode 5: a track list of the Player's track dialog (app.tracks.TrackSelectionDialog)
 * changed; value is its track type (1 audio, 3 text), and the dialog keeps the new choice until
 * it is applied.
 * Mode 6: the reply of the launch's verify request (ResponseCallback 12); target is the Splash
 * screen, value the user's subscription_type from the sign-in reply. A verified reply ("true")
 * stores that plan in prefs "SharedPreferences" under "subscription_type", any other reply "0"
 * (as a failed request does, SplashCallback 9).
 */
public final class SubscriptionListener implements TrackSelectionView.TrackSelectionListener, Response.Listener<String> {
    public final int value;
    public final int mode;
    public final Object target;

    public SubscriptionListener(int value, int mode, Object target) {
        this.value = value;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
        TrackSelectionDialog dialog = (TrackSelectionDialog) target;
        if (value == 1) {
            dialog.audioDisabled = isDisabled;
            // The overrides are copied into a new HashMap, so later changes to the view's map do
            // not alter what the dialog keeps. Types other than 1 and 3 change nothing.
            dialog.audioOverrides = new HashMap<>(overrides);
        } else if (value == 3) {
            dialog.textDisabled = isDisabled;
            dialog.textOverrides = new HashMap<>(overrides);
        }
    }

    @Override
    public void onResponse(String response) {
        // Only the exact reply "true" after trimming counts. For example, value 2 with reply "
        // true\n" stores "2", while "TRUE" or "false" store "0".
        String plan = "true".equals(response.trim()) ? String.valueOf(value) : "0";
        ((Context) target).getSharedPreferences("SharedPreferences", 0).edit().putString("subscription_type", plan).apply();
    }
}
