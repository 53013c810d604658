package events;

import manager.SnackbarManager;

/**
 * The splash's exit action (net.ActionDispatcher v: ends the process and the splash). The code
 * gives it the dialog holder it was tapped on.
 */
public interface EventCallback {
    void v(SnackbarManager snackbarManager);
}
