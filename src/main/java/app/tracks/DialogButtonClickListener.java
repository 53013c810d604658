package app.tracks;

import app.callbacks.MultiDispatcher;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.util.Collection;

/**
 * Handles both dialog buttons; the dialog is dismissed in every case.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    // 0 only dismisses, any other value applies the selection before dismissing
    public final int action;
    public final TrackSelectionDialog dialog;

    public DialogButtonClickListener(TrackSelectionDialog trackSelectionDialog, int action) {
        this.action = action;
        this.dialog = trackSelectionDialog;
    }

    @Override
    public final void onClick(View view) {
        TrackSelectionDialog trackSelectionDialog = this.dialog;
        switch (this.action) {
            case 0:
                int code = TrackSelectionDialog.defaultCode;
                trackSelectionDialog.dismiss();
                return;
            default:
                // With no player attached nothing is applied, but the dialog still closes.
                if (trackSelectionDialog.player != null) {
                    // Starts from the parameters the dialog was given, not from what the player
                    // holds now.
                    TrackSelectionParameters.Builder builder = trackSelectionDialog.parameters.buildUpon();
                    boolean audioDisabled = trackSelectionDialog.audioDisabled;
                    builder.setTrackTypeDisabled(1, audioDisabled);
                    // Type 1 is audio. Clearing first makes the dialog's map the full set of audio
                    // overrides rather than adding to old ones.
                    builder.clearOverridesOfType(1);
                    for (TrackSelectionOverride trackSelectionOverride : (Collection<TrackSelectionOverride>) trackSelectionDialog.audioOverrides.values()) {
                        builder.addOverride(trackSelectionOverride);
                    }
                    boolean textDisabled = trackSelectionDialog.textDisabled;
                    builder.setTrackTypeDisabled(3, textDisabled);
                    // Type 3 is text, handled the same way.
                    builder.clearOverridesOfType(3);
                    for (TrackSelectionOverride trackSelectionOverride2 : (Collection<TrackSelectionOverride>) trackSelectionDialog.textOverrides.values()) {
                        builder.addOverride(trackSelectionOverride2);
                    }
                    MultiDispatcher multiDispatcher = trackSelectionDialog.player;
                    TrackSelectionParameters parameters = builder.build();
                    ((Player) multiDispatcher.target).setTrackSelectionParameters(parameters);
                }
                trackSelectionDialog.dismiss();
                return;
        }
    }
}
