/*
 * When run, appends a copy of a DownloadsAdapter's items to the same list and refreshes every
 * bound view, which doubles the list in place.
 */
package common;

import app.adapter.DownloadsAdapter;

/**
 * Work posted to run after the current frame. Kind 7 serves the home slider (DownloadsAdapter mode
 * 1): once the pager binds its second-to-last slide, the slides are appended once more, so the
 * slider keeps going instead of ending.
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a DownloadsAdapter whatever kind holds, or the cast throws
        // ClassCastException.
        DownloadsAdapter adapter = (DownloadsAdapter) this.target;
        // The copy is taken first so addAll never reads the list it is growing. For example,
        // slides A B C D become A B C D A B C D.
        adapter.items.addAll(new java.util.ArrayList(adapter.items));
        adapter.notifyDataSetChanged();
    }
}
