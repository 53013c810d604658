/*
 * Formats with Locale.US so numbers print the same way on every device, then logs at info level
 * under tag.
 */
package integrity.service;

import android.util.Log;

import java.util.Locale;

/**
 * Logs the service's messages under one tag.
 */
public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public final void log(String message, Object... args) {
        // message is a format string, so log("%d items", 3) logs "3 items".
        Log.i(this.tag, String.format(Locale.US, message, args));
    }
}
