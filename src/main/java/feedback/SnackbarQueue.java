/*
 * Coordinates snackbars through a lazily made singleton. A snackbar reports onShown or onDismissed
 * or asks for dismiss, and each call takes lock before comparing its callback with current or
 * next. onShown arms a main-thread timeout. When the timeout fires, handleTimeout cancels the
 * entry, so the snackbar dismisses itself and later reports onDismissed, which promotes next
 * through showNext. Entries reach their snackbar through callback.get(), which may return null,
 * and such entries are dropped instead of shown.
 */
package feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.ui.SnackbarCallback;
import app.ui.SnackbarEntry;

/**
 * Shows the app's snackbars one at a time. current is the one on screen, next the one waiting
 * (a newer one replaces it). Each shown entry is dismissed when its timeout runs out. Callers
 * change current and next only while holding lock.
 */
public final class SnackbarQueue {
    /** Dismiss reason given to a snackbar whose time ran out. */
    private static final int EVENT_TIMEOUT = 2;
    /**
     * Delays in milliseconds for LENGTH_SHORT and LENGTH_LONG. A positive duration is used as
     * milliseconds as it stands.
     */
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static SnackbarQueue instance;

    /**
     * Guards current and next. The timeout handler and the public entry points all synchronize on
     * it.
     */
    public final Object lock = new Object();
    /**
     * Bound to the main looper, so timeouts fire on the main thread whatever thread scheduled
     * them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        // Only what 0 is a timeout; any other message is left unhandled.
        if (message.what != 0) {
            return false;
        }
        // obj is the entry given to scheduleTimeout. handleTimeout checks that it is still current
        // or next before cancelling it.
        handleTimeout((SnackbarEntry) message.obj);
        return true;
    });
    public SnackbarEntry current;
    public SnackbarEntry next;

    public static SnackbarQueue getInstance() {
        if (instance == null) {
            instance = new SnackbarQueue();
        }
        return instance;
    }

    public boolean isCurrent(SnackbarCallback callback) {
        // Compares by identity, so callers must pass the same callback object the entry holds.
        return current != null && current.callback.get() == callback;
    }

    private boolean isNext(SnackbarCallback callback) {
        return next != null && next.callback.get() == callback;
    }

    /** Starts the timeout of a shown entry; an entry with duration -2 has none. */
    public void scheduleTimeout(SnackbarEntry entry) {
        if (entry.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        // For example, duration 4000 waits 4000 ms, LENGTH_SHORT (-1) waits 1500 ms, and
        // LENGTH_LONG (0) or any other non-positive value waits 2750 ms.
        int delay = entry.duration > 0 ? entry.duration : (entry.duration == BaseTransientBottomBar.LENGTH_SHORT ? SHORT_DURATION_MS : LONG_DURATION_MS);
        // Messages use the entry as their token. Removing first means a new schedule for the same
        // entry replaces the old timeout instead of adding a second.
        handler.removeCallbacksAndMessages(entry);
        // what 0 is the code the handler callback checks for.
        handler.sendMessageDelayed(Message.obtain(handler, 0, entry), delay);
    }

    /** Asks the entry's snackbar to go; false when the snackbar no longer exists. */
    public boolean cancel(SnackbarEntry entry, int event) {
        // A null callback means the snackbar is gone, so nothing is removed or dismissed and the
        // caller learns this from false.
        SnackbarCallback callback = entry.callback.get();
        if (callback == null) {
            return false;
        }
        // Drops any pending timeout first, so no timeout can fire for an entry that is already
        // leaving.
        handler.removeCallbacksAndMessages(entry);
        // This only asks the snackbar to go; current is cleared later, when the snackbar reports
        // onDismissed.
        callback.dismiss(event);
        return true;
    }

    /** Moves next to current and shows it. */
    public void showNext() {
        // The caller holds lock: showNext changes current and next without taking it.
        if (next == null) {
            return;
        }
        current = next;
        next = null;
        // If the waiting snackbar no longer exists, current goes back to null and nothing is shown
        // or retried.
        SnackbarCallback callback = current.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            current = null;
        }
    }

    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // current and next are handled alike: the entry's timeout is removed and its
                // snackbar is told to dismiss with event.
                cancel(current, event);
            } else if (isNext(callback)) {
                cancel(next, event);
            }
        }
    }

    /** The snackbar is on screen: its timeout starts now. */
    public void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Only the on-screen entry gets a timeout. A waiting entry's clock starts when it
                // is shown and reports onShown.
                scheduleTimeout(current);
            }
        }
    }

    /** The snackbar has left the screen: the waiting one, if any, is shown. */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Cleared first so that showNext can fill it with the waiting entry.
                current = null;
                if (next != null) {
                    showNext();
                }
            } else if (isNext(callback)) {
                // A waiting snackbar that dismissed itself is simply forgotten.
                next = null;
            }
        }
    }

    private void handleTimeout(SnackbarEntry entry) {
        synchronized (lock) {
            // The entry may have left both slots before the message ran; then the timeout does
            // nothing.
            if (current == entry || next == entry) {
                cancel(entry, EVENT_TIMEOUT);
            }
        }
    }
}
