/*
 * Click handler for the track dialog's two buttons. The cancel action only dismisses. The apply
 * action rebuilds the player's track selection parameters from the dialog's disabled flags and
 * override maps, hands them to the player, and then dismisses. The dialog's fields are read at
 * click time, so they reflect the latest choices.
 */
package app.tracks;

import app.callbacks.MultiDispatcher;

import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.util.Collection;

public final class DialogButtonClickListener implements View.OnClickListener {
    // 0 only dismisses, any other value applies the selection before dismissing
    public final int action;
    public final TrackSelectionDialog dialog;

    public DialogButtonClickListener(TrackSelectionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int code = TrackSelectionDialog.defaultCode;
                dialog.dismiss();
                return;
            default:
                // With no player attached, apply behaves like cancel.
                if (dialog.player != null) {
                    // Building on the dialog's stored parameters keeps every setting other than
                    // the audio and text disables and overrides.
                    TrackSelectionParameters.Builder builder = dialog.parameters.buildUpon();
                    boolean audioDisabled = dialog.audioDisabled;
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, audioDisabled);
                    // Clearing first makes the dialog's map the full set of audio overrides rather
                    // than adding to old ones.
                    builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                    for (TrackSelectionOverride audioOverride : (Collection<TrackSelectionOverride>) dialog.audioOverrides.values()) {
                        builder.addOverride(audioOverride);
                    }
                    boolean textDisabled = dialog.textDisabled;
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, textDisabled);
                    // Text is handled the same way.
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    for (TrackSelectionOverride textOverride : (Collection<TrackSelectionOverride>) dialog.textOverrides.values()) {
                        builder.addOverride(textOverride);
                    }
                    // The dispatcher's target is cast to the player interface; any other target
                    // throws ClassCastException.
                    MultiDispatcher multiDispatcher = dialog.player;
                    TrackSelectionParameters parameters = builder.build();
                    ((Player) multiDispatcher.target).setTrackSelectionParameters(parameters);
                }
                // Dismissal happens on both paths, after the parameters are applied.
                dialog.dismiss();
                return;
        }
    }
}
