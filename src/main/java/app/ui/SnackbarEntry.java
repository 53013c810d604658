/*
 * Pairs a snackbar handle with its duration; duration is mutable, so it can change while the entry
 * waits.
 */
package app.ui;

import java.lang.ref.WeakReference;

/**
 * One snackbar waiting in or shown by feedback.SnackbarQueue, with its timeout. The snackbar is
 * held weakly so a dropped one does not stay alive in the queue.
 */
public final class SnackbarEntry {
    public final WeakReference<SnackbarCallback> callback;
    /** -2 stays until dismissed, -1 short, 0 long, any other value is milliseconds. */
    public int duration;

    public SnackbarEntry(int duration, SnackbarCallback callback) {
        // get on this reference returns null once the snackbar has been collected, so readers must
        // check for null.
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
