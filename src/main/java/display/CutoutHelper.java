package display;

import android.view.WindowManager;

/**
 * Keeps a window's content out of the display cutout area (API 28+).
 */
public final class CutoutHelper {
    private CutoutHelper() {
    }

    public static void disableCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
}
