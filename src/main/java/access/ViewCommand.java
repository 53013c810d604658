/*
 * Declares one callback that moves a given pager view back one page and reports whether that
 * worked.
 */
package access;

import android.view.View;

/**
 * An accessibility action on a pager; returns whether it was handled.
 */
public interface ViewCommand {
    boolean scrollToPreviousPage(View view);
}
