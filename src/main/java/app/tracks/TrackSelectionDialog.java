/*
 * Full-screen dialog fragment that lets the user pick audio and text tracks for a player. The
 * caller fills tracks, parameters, player, the disabled flags and both override maps before the
 * view is created. onCreateView then builds one TrackSelectionView per type through
 * setupTrackView, hiding any type with no supported track. It also wires the two buttons to
 * DialogButtonClickListener, which reads the same flags and maps when apply is pressed. The
 * instance is retained so these fields survive a configuration change.
 */
package app.tracks;

import app.callbacks.MultiDispatcher;
import app.listeners.SubscriptionListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.calvirex.official.Player;
import com.calvirex.official.ProgressDismissListener;
import com.calvirex.official.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TrackSelectionDialog extends DialogFragment {
    public static final int defaultCode;
    /**
     * Passed to each TrackSelectionView; it must be set before the view is created to take effect.
     */
    public boolean allowAdaptiveSelections;
    public boolean textDisabled;
    public TrackSelectionView textView;
    public MultiDispatcher player;
    public TrackSelectionView audioView;
    public boolean audioDisabled;
    /**
     * Override maps handed to the track views and later added to the parameters on apply; only
     * their values are used there.
     */
    public HashMap audioOverrides = new HashMap<>();
    public HashMap textOverrides = new HashMap<>();
    /**
     * Must be non-null by onCreateView, since setupTrackView iterates its groups.
     */
    public Tracks tracks;
    /**
     * Base parameters that the apply button builds on.
     */
    public TrackSelectionParameters parameters;
    public ProgressDismissListener listener;

    static {
        defaultCode = 0;
        ImmutableList.of(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT);
    }

    public TrackSelectionDialog() {
        // Retaining the instance keeps tracks, flags and overrides across configuration changes
        // instead of recreating the fragment.
        setRetainInstance(true);
    }

    /**
     * Returns false and hides the view (GONE) when no group of the type has a supported track.
     */
    public final boolean setupTrackView(TrackSelectionView trackSelectionView, int trackType, boolean disabled, HashMap overrides) {
        // A group is collected even when it has no supported track, as long as some group of the
        // type does. For example, an audio group with no supported track followed by one with a
        // supported track still passes both groups to the view.
        ArrayList<Tracks.Group> groups = new ArrayList<>();
        Iterator listIterator = this.tracks.getGroups().listIterator(0);

        boolean hasTracks = false;

        // collect the groups of the requested type and note whether any of their tracks is supported
        while (listIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) listIterator.next();
            if (group.getType() == trackType) {
                groups.add(group);
                for (int i = 0; i < group.length; i++) {
                    if (group.isTrackSupported(i)) {
                        hasTracks = true;
                        // The break ends only the scan of this group's tracks; the outer loop
                        // still collects the remaining groups.
                        break;
                    }
                }
            }
        }

        if (!hasTracks) {
            trackSelectionView.setVisibility(View.GONE);
            return false;
        }

        trackSelectionView.setVisibility(View.VISIBLE);
        trackSelectionView.setShowDisableOption(true);
        trackSelectionView.setAllowMultipleOverrides(false);
        trackSelectionView.setAllowAdaptiveSelections(this.allowAdaptiveSelections);

        // filterOverrides keeps only overrides that apply to these groups, at most one since
        // multiple overrides are off; the SubscriptionListener gets the track type and this
        // dialog.
        trackSelectionView.init(
                groups,
                disabled,
                TrackSelectionView.filterOverrides(overrides, groups, false),
                null,
                new SubscriptionListener(trackType, 5, this));
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TrackSelectionDialogTheme);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        if (dialog.getWindow() != null) {
            // Features must be requested before the window gets content.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.track_selection_dialog, viewGroup, false);
        this.audioView = view.findViewById(R.id.track_audio_view);
        this.textView = view.findViewById(R.id.track_text_view);
        View audioHeader = view.findViewById(R.id.track_audio_header);
        View textHeader = view.findViewById(R.id.track_text_header);
        View divider = view.findViewById(R.id.track_divider);
        Button cancelButton = view.findViewById(R.id.track_cancel);
        Button applyButton = view.findViewById(R.id.track_apply);
        // Audio is set up before text; each call both configures its view and shows or hides it.
        boolean audioAvailable = setupTrackView(this.audioView, C.TRACK_TYPE_AUDIO, this.audioDisabled, this.audioOverrides);
        boolean textAvailable = setupTrackView(this.textView, C.TRACK_TYPE_TEXT, this.textDisabled, this.textOverrides);
        if (audioHeader != null) {
            // INVISIBLE hides a header but keeps its layout space.
            audioHeader.setVisibility(audioAvailable ? View.VISIBLE : View.INVISIBLE);
        }
        if (textHeader != null) {
            textHeader.setVisibility(textAvailable ? View.VISIBLE : View.INVISIBLE);
        }
        if (divider != null) {
            // The divider shows only when both types are available; for example, audio available
            // and text missing leaves it invisible.
            divider.setVisibility((!audioAvailable || !textAvailable) ? View.INVISIBLE : View.VISIBLE);
        }
        // The buttons, unlike the headers, are not null-checked, so the layout must contain both.
        cancelButton.setOnClickListener(new DialogButtonClickListener(this, 0));
        applyButton.setOnClickListener(new DialogButtonClickListener(this, 1));
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ProgressDismissListener dismissListener = this.listener;
        if (dismissListener != null) {
            ProgressDialog progressDialog = Player.loadingDialog;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The window fills the screen both ways and hides the status bar.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A black background and the immersive sticky flags keep the navigation bar hidden,
            // hiding it again after the user swipes it into view.
            window.setBackgroundDrawableResource(android.R.color.black);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
