/*
 * Hides the Player's static loading dialog, then hands control to the Player's own onLoadFailed;
 * the callbacks' target must be a Player, or the cast throws ClassCastException.
 */
package tasks;

import com.calvirex.official.Player;

import app.executor.TaskCallbacks;

/**
 * Runs on the Player's UI thread when no YouTube streams could be had for its source
 * (TaskCallbacks.onFailed): the loading dialog goes and the player closes.
 */
public final class UiTask implements Runnable {
    public final TaskCallbacks callbacks;
    public final int type;

    public UiTask(TaskCallbacks callbacks, int type) {
        this.callbacks = callbacks;
        this.type = type;
    }

    @Override
    public void run() {
        Player.loadingDialog.hide();
        ((Player) callbacks.target).onLoadFailed();
    }
}
