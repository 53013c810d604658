package com.calvirex.official.utils;

/**
 * Receives a dialog button's action as a callback plus a which code.
 */
public interface DelayedPoster {
    void postDelayed(ActionCallback actionCallback, int which);
}
