/*
 * Routes every show and dismiss of a Material bar through the shared SnackbarQueue:
 * managerCallback is the handle the queue holds and calls back into. Material's BaseCallback tells
 * the queue when the bar has actually appeared and when it is gone, so the queue can move on to
 * the next bar.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import feedback.SnackbarQueue;

/**
 * Base of CustomSnackbar over Material's BaseTransientBottomBar. When the bar shows and how long
 * it stays is decided by feedback.SnackbarQueue (see CustomSnackbar.enqueue); Material only draws
 * and animates it, so Material's own timeout is switched off.
 */
public abstract class BaseSnackbar extends BaseTransientBottomBar<BaseSnackbar> {
    /** The bar's root view; its first child is the content layout. */
    public final ViewGroup snackbarView;
    /** Requested duration: -2 until dismissed, -1 short, 0 long, other values milliseconds. */
    public int duration;
    /** This bar as the queue sees it. */
    public final SnackbarCallback managerCallback = new SnackbarCallback() {
        @Override
        public void show() {
            // Uses Material's own show, so the bar appears only when the queue calls this.
            BaseSnackbar.super.show();
        }

        @Override
        public void dismiss(int event) {
            if (isShownOrQueued()) {
                // Goes to Material's dispatchDismiss, not this class's override, because the
                // override only forwards back to the queue.
                BaseSnackbar.super.dispatchDismiss(event);
            } else {
                // Never shown, so no hide animation will report back: leave the queue at once.
                SnackbarQueue.getInstance().onDismissed(this);
            }
        }
    };

    protected BaseSnackbar(Context context, ViewGroup parent, View content,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        // The same object as Material's view, kept under this name.
        this.snackbarView = this.view;
        setDuration(LENGTH_INDEFINITE);
        addCallback(new BaseCallback<BaseSnackbar>() {
            @Override
            public void onShown(BaseSnackbar bar) {
                // Tells the queue only once Material has put the bar on screen.
                SnackbarQueue.getInstance().onShown(managerCallback);
            }

            @Override
            public void onDismissed(BaseSnackbar bar, int event) {
                // Runs for every reason the bar leaves, so the queue learns of it and can show the
                // next one.
                SnackbarQueue.getInstance().onDismissed(managerCallback);
            }
        });
    }

    /** Takes the bar off the screen; event is the BaseCallback reason (1 = action clicked). */
    @Override
    public void dispatchDismiss(int event) {
        // Every dismissal request, including those Material makes internally through
        // dispatchDismiss, reaches the queue first.
        SnackbarQueue.getInstance().dismiss(managerCallback, event);
    }
}
