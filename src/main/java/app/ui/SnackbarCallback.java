/*
 * Both calls come from the queue; event carries the dismissal reason through to the bar.
 */
package app.ui;

/**
 * A snackbar as feedback.SnackbarQueue sees it: the queue tells it when to show and when to go.
 */
public interface SnackbarCallback {

    void show();

    void dismiss(int event);
}
