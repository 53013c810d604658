/*
 * Builds a snackbar that finds a host view up the view tree, inflates one of two content layouts
 * depending on the theme, and hands its display timing to the shared SnackbarQueue. An instance is
 * obtained through make; setAction then shows or hides an action button whose clicks pass through
 * ClickHandler code 0, and show or enqueue registers the snackbar with the queue under its lock.
 * The hasAction flag set by setAction feeds the accessibility timeout computed in enqueue, so
 * setAction should be called before show.
 */
package app.ui;

import feedback.SnackbarQueue;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calvirex.official.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class CustomSnackbar
        extends BaseSnackbar {
    /**
     * The two theme attributes read in make; both must resolve to a resource for the second layout
     * to be chosen.
     */
    public static final int[] THEME_ATTRS = new int[]{2130969831, 2130969833};
    /**
     * Fetched from the parent's context once, and used by enqueue to adjust the timeout.
     */
    public final AccessibilityManager accessibilityManager;
    /**
     * Set only by setAction; when true, enqueue asks for a longer accessible timeout that covers
     * controls.
     */
    public boolean hasAction;

    public CustomSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * The walk up from view stops at the first CoordinatorLayout or at the window's content frame;
     * if it finds neither, the outermost FrameLayout it passed is used, and with no candidate at
     * all it throws.
     */
    public static CustomSnackbar make(View view, int duration, String message) {
        ViewGroup target = null;
        View parent = view;
        do {
            if (parent instanceof CoordinatorLayout) {
                target = (ViewGroup) parent;
                break;
            }
            if (parent instanceof FrameLayout) {
                if (parent.getId() == android.R.id.content) {
                    target = (ViewGroup) parent;
                    break;
                }
                // Keep the frame as a fallback and go on looking for the content view
                target = (ViewGroup) parent;
            }

            if (parent != null) {
                ViewParent viewParent = parent.getParent();
                // A parent that is not a View, such as the window's root, ends the walk.
                parent = viewParent instanceof View ? (View) viewParent : null;
            }
        } while (parent != null);

        if (target == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = target.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray attrs = context.obtainStyledAttributes(THEME_ATTRS);
        // -1 marks an attribute the theme does not define; the TypedArray is recycled right after
        // both reads.
        int buttonStyle = attrs.getResourceId(0, -1);
        int textStyle = attrs.getResourceId(1, -1);
        attrs.recycle();

        SnackbarContentLayout layout;
        // If either attribute is missing, the design layout is used; otherwise the Material layout
        // is used.
        if (buttonStyle == -1 || textStyle == -1) {
            layout = (SnackbarContentLayout) inflater.inflate(R.layout.design_layout_snackbar_include, target, false);
        } else {
            layout = (SnackbarContentLayout) inflater.inflate(R.layout.mtrl_layout_snackbar_include, target, false);
        }

        // The same layout instance is passed both as the content and as its content callback.
        CustomSnackbar snackbar = new CustomSnackbar(context, target, layout, layout);
        ((SnackbarContentLayout) snackbar.snackbarView.getChildAt(0)).getMessageView().setText(message);
        snackbar.duration = duration;
        return snackbar;
    }


    public final void setAction(String text, View.OnClickListener listener) {
        // The action button lives in the content layout, which is the first child of snackbarView,
        // as set up in make.
        SnackbarContentLayout contentView = (SnackbarContentLayout) this.snackbarView.getChildAt(0);
        Button actionView = contentView.getActionView();

        // Null or empty text hides the button and removes its listener. Otherwise the listener is
        // wrapped in ClickHandler code 0, so a click also dismisses the snackbar.
        if (!TextUtils.isEmpty(text)) {
            this.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(new ClickHandler(this, listener, 0));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            this.hasAction = false;
        }
    }

    /** Shows the snackbar: the same as enqueue. */
    public final void show() {
        enqueue();
    }

    public final void enqueue() {
        SnackbarQueue manager = SnackbarQueue.getInstance();
        int timeout = LENGTH_INDEFINITE;

        // LENGTH_INDEFINITE is passed on unchanged. Other durations are adjusted for
        // accessibility: on API 29+ by the system's recommended timeout for text and icons, plus
        // controls when there is an action.
        if (this.duration != LENGTH_INDEFINITE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                timeout = this.accessibilityManager.getRecommendedTimeoutMillis(this.duration, (this.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
            } else {
                // Below API 29, an action with touch exploration on becomes LENGTH_INDEFINITE.
                timeout = (this.hasAction && this.accessibilityManager.isTouchExplorationEnabled()) ? LENGTH_INDEFINITE : this.duration;
            }
        }

        // If this snackbar is already the current one, the timeout is updated, its pending
        // messages are removed, and the timeout is scheduled again, which restarts the countdown.
        synchronized (manager.lock) {
            if (manager.isCurrent(this.managerCallback)) {
                SnackbarEntry record = manager.current;
                record.duration = timeout;
                manager.handler.removeCallbacksAndMessages(record);
                manager.scheduleTimeout(manager.current);
            } else {
                SnackbarEntry record = manager.next;
                // If this snackbar is already waiting as next, only that entry's duration is
                // updated; otherwise a new entry replaces whatever was waiting.
                boolean isWaiting = record != null && record.callback.get() == this.managerCallback;

                if (isWaiting) {
                    manager.next.duration = timeout;
                } else {
                    manager.next = new SnackbarEntry(timeout, this.managerCallback);
                }

                // When a current snackbar exists and cancel reports success, the method returns
                // with this one left waiting in next; otherwise current is cleared and showNext
                // runs straight away.
                if (manager.current != null && manager.cancel(manager.current, BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                    return;
                }

                manager.current = null;
                manager.showNext();
            }
        }
    }
}
