/*
 * Receives notification button broadcasts and maps each action string to the matching
 * MediaSessionCallback method. A tap therefore takes the same path as a media-session play, pause
 * or skip. A new MediaSessionCallback is built around the same MusicView for each broadcast, so no
 * callback state carries over between taps.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvirex.official.MediaSessionCallback;
import com.calvirex.official.MusicView;

/**
 * The buttons of the music notification (MusicView.showNotification, kind 4): each broadcast is
 * handed to the page's player as the media session's own controls do it.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * These strings must equal the actions set on the notification's intents. Any other action
     * falls to the default branch and the tap does nothing.
     */
    public static final String ACTION_PLAY = "com.calvirex.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.calvirex.ACTION_PAUSE";
    public static final String ACTION_PREV = "com.calvirex.ACTION_PREV";
    public static final String ACTION_NEXT = "com.calvirex.ACTION_NEXT";

    public final MusicView musicView;
    public final int kind;

    public ActionReceiver(MusicView musicView, int kind) {
        this.musicView = musicView;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action returns before any callback is built.
        if (action == null) {
            return;
        }
        // Built after the null check, so an ignored broadcast creates nothing.
        MediaSessionCallback controls = new MediaSessionCallback(musicView);
        switch (action) {
            case ACTION_PLAY:
                controls.onPlay();
                break;
            case ACTION_PAUSE:
                controls.onPause();
                break;
            case ACTION_PREV:
                controls.onSkipToPrevious();
                break;
            case ACTION_NEXT:
                controls.onSkipToNext();
                break;
            default:
                break;
        }
    }
}
