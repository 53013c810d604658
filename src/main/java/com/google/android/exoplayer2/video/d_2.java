package com.google.android.exoplayer2.video;

import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.DelayedPoster;

/**
 * Button listener of a QualityPickerDialog that only closes the dialog: it runs the action the
 * dialog hands over (which dismisses it). kind tells the call sites apart (9: "NO" on the clear
 * continue-playing question, 11: "Got it" on the poster tip). Not part of ExoPlayer: the app's
 * code names it here.
 */
public final class d_2 implements DelayedPoster {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void postDelayed(ActionCallback actionCallback, int which) {
        actionCallback.perform();
    }
}
