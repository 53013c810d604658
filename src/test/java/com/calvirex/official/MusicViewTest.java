/*
 * Exercises MusicView's media path end to end. Calls on the NativeMedia bridge, made as the page
 * would make them, update a media session and notification 1 on the "calvirex_media" channel. The
 * test then fires that notification's content and action intents and checks that they bring
 * MusicView to the front and run player JavaScript in the WebView. It also checks that the
 * WebChromeClient denies camera and microphone requests and that the bridge can finish the
 * activity. Each step waits with idleUntil because the bridge's effects land on the main looper
 * later.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.webkit.PermissionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Job F17, second half: the music page reports what plays (NativeMedia bridge) to the media session and the media
 * notification, whose buttons drive the page and whose tap returns to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicViewTest {
    private String base;

    @Before
    public void setUp() {
        base = AppTestEnv.start();
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageReportsToSessionAndNotificationWhoseButtonsDriveThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicView.class).putExtra("URL", base + "music/home?isapp=1");
        MusicView view = Robolectric.buildActivity(MusicView.class, intent).setup().get();
        // The bridge is the object registered under "NativeMedia", so calling it directly follows
        // the same path as the page's script.
        MusicWebBridge bridge = (MusicWebBridge) shadowOf(view.webView).getJavascriptInterface("NativeMedia");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) view.getSystemService(Context.NOTIFICATION_SERVICE));

        // The page's order: album, artist, artwork, title, duration
        bridge.updateMetadata("Sample Album", "Sample Artist", base + "images/song1.png", "Sample Song", 180000L);
        // The notification exists only after the looper has run the update, so the test waits for
        // ID 1 before reading its title (the song) and text (the artist).
        AppTestEnv.idleUntil(() -> notifications.getNotification(1) != null);
        Notification shown = notifications.getNotification(1);
        assertEquals("calvirex_media", shown.getChannelId());
        assertEquals("Sample Song", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sample Artist", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Reporting "playing" at 5000 ms turns the second action into Pause, puts the session in
        // STATE_PLAYING and stores 5000 in currentPosition.
        bridge.updateState("playing", 5000L);
        AppTestEnv.idleUntil(() -> "Pause".contentEquals(notifications.getNotification(1).actions[1].title));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, bridge.mediaSession.getController().getPlaybackState().getState());
        assertEquals(5000L, view.currentPosition);

        // A tap on the notification returns to this screen, which keeps the song and its notification
        shown.contentIntent.send();
        // The content intent starts MusicView with FLAG_ACTIVITY_REORDER_TO_FRONT, so the running
        // screen comes back instead of a new one, and the notification still shows the same song.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicView.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals("Sample Song", notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The notification's buttons reach the page's player
        notifications.getNotification(1).actions[1].actionIntent.send();
        // Action 1 pauses the page's audioPlayer element, and action 2 calls playNext(true) only
        // if the page defines it; the exact script strings are compared.
        AppTestEnv.idleUntil(() -> "document.getElementById('audioPlayer').pause()".equals(shadowOf(view.webView).getLastEvaluatedJavascript()));
        notifications.getNotification(1).actions[2].actionIntent.send();
        AppTestEnv.idleUntil(() -> "if(typeof playNext==='function')playNext(true)".equals(shadowOf(view.webView).getLastEvaluatedJavascript()));

        // The page is refused the camera and the microphone
        String[] answer = {null};
        // A minimal request for video and audio capture: grant would record the granted list,
        // while deny records "denied", so the assertion proves deny was called.
        view.webView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(base); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted " + String.join(",", resources); }
            public void deny() { answer[0] = "denied"; }
        });
        assertEquals("denied", answer[0]);

        // The page closes the screen
        bridge.closeActivity();
        // The bridge's close request reaches the activity through the looper, hence the wait.
        AppTestEnv.idleUntil(view::isFinishing);
        assertTrue(view.isFinishing());
    }
}
