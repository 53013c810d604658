/*
 * Finishes the music screen when posted, on the thread it is posted to. The close request from the
 * page is turned into this runnable so the finish happens on the main thread.
 */
package callbacks;

import com.calvirex.official.MusicWebBridge;

/**
 * Posted to the main thread when the music page asks to close (MusicWebBridge.closeActivity,
 * kind 14): the music screen finishes.
 */
public final class CloseActivityCallback implements Runnable {
    public final MusicWebBridge bridge;
    public final int kind;

    public CloseActivityCallback(MusicWebBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        // bridge.musicView must be the activity that hosts the page.
        bridge.musicView.finish();
    }
}
