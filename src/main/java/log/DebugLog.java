/*
 * Static logging helpers: trace does nothing, and warning forwards its message to Lottie's
 * Logger.warning.
 */
package log;

import com.airbnb.lottie.utils.Logger;

public final class DebugLog {
    /** A trace point with nothing to report. */
    public static void trace() {
    }

    public static void warning(String message) {
        Logger.warning(message);
    }
}
