/*
 * An activity that hosts a WebView music player and mirrors it into Android media controls.
 * onCreate creates the notification channel, requests audio focus, builds a MediaSessionCompat,
 * registers a receiver for the notification's broadcast actions, and sets up the WebView with a
 * NativeMedia JavaScript bridge. A splash overlay covers the WebView until hideSplash runs.
 * Playback state is kept in the package-private current* fields that showNotification reads, and
 * commands go back to the page through eval. onDestroy undoes the receiver, notification, session
 * and audio focus.
 */
package com.calvirex.official;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.calvirex.official.utils.Api29Calls;
import com.calvirex.official.utils.Api30Calls;
import com.calvirex.official.utils.MonitorActivity;
import receivers.ActionReceiver;

import java.util.ArrayList;

public class MusicView extends MonitorActivity {

    private static final String TAG        = "EFMusicView";
    private static final String CHANNEL_ID = "calvirex_media";
    /**
     * A single fixed ID means each showNotification call replaces the previous notification, and
     * onDestroy cancels that one notification.
     */
    private static final int    NOTIF_ID   = 1;

    /**
     * These action strings are used both by the IntentFilter in onCreate and by the notification's
     * PendingIntents, so the two must match.
     */
    private static final String ACTION_PLAY  = "com.calvirex.ACTION_PLAY";
    private static final String ACTION_PAUSE = "com.calvirex.ACTION_PAUSE";
    private static final String ACTION_PREV  = "com.calvirex.ACTION_PREV";
    private static final String ACTION_NEXT  = "com.calvirex.ACTION_NEXT";
    // Audio focus changes arriving within this long after the focus request are ignored
    private static final long   FOCUS_SETTLE_MS = 2_000L;

    private MediaSessionCompat mediaSession;
    private NotificationManager notifManager;
    private AudioManager        audioManager;
    private AudioFocusRequest   audioFocusRequest;
    private AudioFocusListener  audioFocusListener;
    private View splashView;
    android.webkit.WebView webView;
    /**
     * Set from System.currentTimeMillis just before audio focus is requested; it stays 0 until
     * then.
     */
    private long audioFocusGrantedAtMs = 0;

    private void applyStatusBarStyle() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // flags holds the SDK level, not window flags. API 30 and above clear light status bars
        // through the insets controller.
        int flags = Build.VERSION.SDK_INT;
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        if (flags >= 30) {
            Api30Calls.clearLightStatusBars(window.getInsetsController());
        } else {
            // Below API 30, resetting the visibility flags to VISIBLE also clears the
            // light-status-bar flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private static int pendingIntentFlags(boolean immutable) {
        // Every call in this class passes true, giving FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        return immutable ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
    }

    private PendingIntent customBroadcastIntent(final String action, final int requestCode) {
        // setPackage limits the broadcast to this app. Prev, play/pause and next use request codes
        // 10, 11 and 12.
        return PendingIntent.getBroadcast(this, requestCode, new Intent(action).setPackage(getPackageName()), pendingIntentFlags(true));
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "UnspecifiedRegisterReceiverFlag"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        applyStatusBarStyle();

        notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26. IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music playback", NotificationManager.IMPORTANCE_LOW);
            MediaCompatHelper.setChannelDescription(channel);
            MediaCompatHelper.disableBadge(channel);
            notifManager.createNotificationChannel(channel);
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Audio focus is requested before the session is built, and the session must exist before
        // setupWebView because the JavaScript bridge is constructed with it.
        requestAudioFocusCompat();
        setupMediaSession();

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_PLAY);
        actionFilter.addAction(ACTION_PAUSE);
        actionFilter.addAction(ACTION_PREV);
        actionFilter.addAction(ACTION_NEXT);
        // mediaActionReceiver is set by a field initializer, so it is already non-null when it is
        // registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaCompatHelper.registerViewReceiver(this, mediaActionReceiver, actionFilter);
        } else {
            registerReceiver(mediaActionReceiver, actionFilter);
        }
        setupWebView();

        // Splash overlay on top of the WebView until hideSplash() is called
        ViewGroup root = findViewById(android.R.id.content);
        // Inflating with attachToRoot false and then adding it to the content root places the
        // overlay last, so it is drawn above the WebView and fills it.
        splashView = getLayoutInflater().inflate(R.layout.splash_overlay, root, false);
        root.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Load the URL from the intent extras; without one, drop the splash
        String url = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("URL");
        }
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            // With no extras, no URL or an empty URL, nothing is loaded and the splash is removed
            // at once.
            hideSplash();
        }
    }

    /**
     * Does nothing if the WebView is not yet set, and discards the script's result. Pause and play
     * commands reach the page through this method.
     */
    public final void eval(final String js) {
        if (webView == null) return;
        webView.evaluateJavascript(js, null);
    }

    private final BroadcastReceiver mediaActionReceiver = new ActionReceiver(this, 4);

    /**
     * A static entry point that forwards to the private focus handler.
     */
    public static void dispatchAudioFocusChange(MusicView activity, int focusChange) {
        activity.handleAudioFocusChange(focusChange);
    }

    private void handleAudioFocusChange(int focusChange) {
        // Focus changes within FOCUS_SETTLE_MS of the request are dropped. For example, a request
        // at 1000 ms and a change at 2500 ms give 1500 ms, which is under 2000, so the change is
        // ignored. Both timestamps come from the same wall clock.
        long elapsedMs = System.currentTimeMillis() - audioFocusGrantedAtMs;
        if (elapsedMs < FOCUS_SETTLE_MS) {
            return;
        }
        // Pausing does not clear currentPlaying, so after a loss the gain branch can resume
        // playback.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (currentPlaying) {
                eval("document.getElementById('audioPlayer').pause()");
            }
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN
                    && currentPlaying) {
            eval("document.getElementById('audioPlayer').play()");
        }
    }


    private void requestAudioFocusCompat() {
        // The listener is kept in a field so that onDestroy can abandon focus with it on pre-O
        // devices.
        AudioFocusListener listener = audioFocusListener = new AudioFocusListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            audioFocusRequest = MediaCompatHelper.newAudioFocusBuilder()
                    .setAudioAttributes(audioAttrs)
                    .setOnAudioFocusChangeListener(listener)
                    .build();
            // The time is recorded before the request, so a focus change delivered during the
            // request falls inside the settle window.
            audioFocusGrantedAtMs = System.currentTimeMillis();
            MediaCompatHelper.requestAudioFocusCompat(audioManager, audioFocusRequest);
        } else {
            audioFocusGrantedAtMs = System.currentTimeMillis();
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void setupMediaSession() {
        mediaSession = new MediaSessionCompat(this, "Calvirex", null, null);
        mediaSession.setCallback(new MediaSessionCallback(this), null);
        MediaSessionCompat publishedSession = mediaSession;
        ArrayList<PlaybackStateCompat.CustomAction> noCustomActions = new ArrayList<>();
        long startupStateTime = SystemClock.elapsedRealtime();
        // The startup state is STATE_NONE at position 0 and speed 1.0, and it already advertises
        // play, pause, previous, next and seek-to, so controllers show these buttons before the
        // page reports any state.
        PlaybackStateCompat startupState = PlaybackStateFactory.create(PlaybackStateCompat.STATE_NONE, 0L, 0L, 1.0f, PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO, 0, null, startupStateTime, noCustomActions, MediaSessionCompat.QueueItem.UNKNOWN_ID, null);
        publishedSession.setPlaybackState(startupState);
        mediaSession.setActive(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = findViewById(R.id.webView);
        webView.setVisibility(View.INVISIBLE); // hidden at start
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebChromeClient(new PermissionChromeClient());
        webView.setWebViewClient(new StreamWebViewClient(this, 1));

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // Without this, the play() call that eval makes after regaining audio focus would need a
        // user tap.
        ws.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Calls.disableForceDark(ws);
        }
        ws.setUserAgentString(ws.getUserAgentString());
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The page reaches the bridge as the JavaScript global NativeMedia.
        webView.addJavascriptInterface(
                new MusicWebBridge(mediaSession, this), "NativeMedia");
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity instead of stepping back through the WebView history.
        finish();
    }

    /** Removes the splash overlay if it is still shown. */
    final void hideSplash() {
        // splashView is nulled after removal, so later calls, including the one in onDestroy, do
        // nothing.
        if (splashView != null) {
            ViewGroup p = (ViewGroup) splashView.getParent();
            if (p != null) p.removeView(splashView);
            splashView = null;
        }
    }

    /**
     * These fields are not changed anywhere in this class; showNotification builds the
     * notification from whatever values they hold.
     */
    String  currentTitle    = "";
    String  currentArtist   = "";
    Bitmap  currentArt      = null;
    boolean currentPlaying  = false;
    long    currentPosition = 0;
    long    currentDuration = 0;

    public void showNotification() {
        // Returns silently until onCreate has created the session and the notification manager.
        if (mediaSession == null || notifManager == null) return;
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        Intent tapIntent = new Intent(this, MusicView.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent openApp = PendingIntent.getActivity(this, 0, tapIntent, pendingIntentFlags(true));

        NotificationCompat.Builder mnb = new NotificationCompat.Builder(this, CHANNEL_ID);
        mnb.setSmallIcon(R.drawable.ic_notification_music);
        mnb.setContentTitle(currentTitle);
        mnb.setContentText(currentArtist);
        mnb.setContentIntent(openApp);
        // The notification is ongoing only while playing, so a paused notification can be swiped
        // away.
        mnb.setOngoing(currentPlaying);
        mnb.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        mnb.setPriority(NotificationCompat.PRIORITY_LOW);
        mnb.setLargeIcon(currentArt);

        // Prev / Play-Pause / Next buttons, sent as broadcasts to mediaActionReceiver
        mnb.addAction(android.R.drawable.ic_media_previous, "Prev",  customBroadcastIntent(ACTION_PREV,  10));
        
        boolean isPlaying = currentPlaying;
        // A single toggle button: while playing it shows Pause and sends ACTION_PAUSE, otherwise
        // it shows Play and sends ACTION_PLAY.
        mnb.addAction((isPlaying) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, (isPlaying) ? "Pause" : "Play",  customBroadcastIntent((isPlaying) ? ACTION_PAUSE : ACTION_PLAY, 11));
        mnb.addAction(android.R.drawable.ic_media_next, "Next",  customBroadcastIntent(ACTION_NEXT,  12));

        MediaStyle mstyle = new MediaStyle();
        mstyle.setMediaSession(mediaSession.getSessionToken());
        // Indices 0, 1 and 2 are the prev, play/pause and next actions, in the order they were
        // added.
        mstyle.setShowActionsInCompactView(0, 1, 2);
        mnb.setStyle(mstyle);

        mnb.setCategory(Notification.CATEGORY_TRANSPORT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mnb.setColorized(true);

            // The accent color is set only when album art is present.
            if (currentArt != null) mnb.setColor(ContextCompat.getColor(this, R.color.icon_color));
        }

        // A failed post is only logged; playback continues without a notification.
        try {
            notifManager.notify(NOTIF_ID, mnb.build());
        } catch (Exception e) {
            Log.e(TAG, "Notification post failed: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSplash();
        // The exception is swallowed, so unregistering a receiver that was never registered does
        // not crash teardown.
        try { unregisterReceiver(mediaActionReceiver); } catch (Exception ignored) {}
        notifManager.cancel(NOTIF_ID);
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        // From API 26, focus is abandoned with the stored request; otherwise it is abandoned with
        // the listener that requested it.
        if (audioManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && audioFocusRequest != null) {
            MediaCompatHelper.abandonAudioFocus(audioManager, audioFocusRequest);
        } else if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
