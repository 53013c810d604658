/*
 * Single query that tells whether the overflow menu is currently shown.
 */
package menuview;

public interface OverflowPresenter {
    boolean isOverflowShowing();
}
