/*
 * Closes a dialog on a button press by running the action it is handed, right away and with no
 * delay.
 */
package com.calvirex.official.utils;

/**
 * Button listener of a QualityPickerDialog that only closes the dialog: it runs the action the
 * dialog hands over (which dismisses it). kind tells the call sites apart (9: "NO" on the clear
 * continue-playing question, 11: "Got it" on the poster tip).
 */
public final class CloseButtonListener implements DelayedPoster {
    public final int kind;

    public CloseButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void postDelayed(ActionCallback actionCallback, int which) {
        // Neither kind nor which changes what happens; every press just runs the action.
        actionCallback.perform();
    }
}
