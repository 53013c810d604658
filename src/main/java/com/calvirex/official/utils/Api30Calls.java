/*
 * A single platform call passed straight through.
 */
package com.calvirex.official.utils;

import android.view.WindowInsetsController;

/**
 * Calls that exist only from API 30, kept out of the callers (which check the version first).
 */
public final class Api30Calls {

    private Api30Calls() {
    }

    /** Light status bar icons on a dark bar (the API 30 form of system UI visibility 0). */
    public static void clearLightStatusBars(WindowInsetsController controller) {
        // An appearance of 0 under the light-status-bars mask clears that one flag and leaves the
        // other appearance flags as they were.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
