package androidx.core.view;

import android.view.WindowInsetsController;

/**
 * Calls that exist only from API 30, kept out of the callers (which check the version first).
 * Not part of androidx: the app's code names it here.
 */
public final class E0_2 {

    private E0_2() {
    }

    /** Light status bar icons on a dark bar (the API 30 form of system UI visibility 0). */
    public static void t(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
