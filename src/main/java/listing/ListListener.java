/*
 * Adapter interface that maps StreamCallback's onStreamsLoaded and onFailure onto onList and
 * onFailed, so implementers only write those two methods.
 */
package listing;

import java.util.List;

import app.youtube.StreamCallback;

/**
 * Receives a list found in the background (the YouTube streams of a Player source) or the
 * failure to find one; app.executor.TaskCallbacks hands both to the Player's UI thread.
 */
public interface ListListener extends StreamCallback {
    void onList(List items);

    void onFailed();

    @Override
    default void onStreamsLoaded(List streams) {
        onList(streams);
    }

    @Override
    default void onFailure() {
        onFailed();
    }
}
