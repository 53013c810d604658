// Stand-in for the Casty library (kept by the app as com.calvirex.official.cast; Casty and the cast framework are not served by the registry).
package com.calvirex.official.cast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Casting for one activity. There is one cast device, a stand-in inside the app: the cast button
 * (or menu item) offers it, connecting starts a session shared by the whole app, and the
 * activities that are in front hear onConnected / onDisconnected. Media sent with
 * getPlayer().loadMediaAndPlay is what the device plays until the session ends.
 */
public class Casty {

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    /** Options for the app's OptionsProvider to return instead of its own. */
    public static CastOptions customCastOptions;
    /** Receiver application of the default options. */
    public static String receiverId = "CC1AD845";

    static final String DEVICE_NAME = "Cast device (stand-in)";
    private static final String TAG = "Casty";

    private static final List<Casty> LIVE = new ArrayList<>();
    private static String sessionReceiver;
    private static MediaData nowPlaying;

    private final Activity activity;
    private final CastyPlayer player = new CastyPlayer();
    private OnConnectChangeListener onConnectChangeListener;
    private MediaRouteButton routeButton;
    private TextView miniController;
    private boolean resumed = true;

    private Casty(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Lifecycle());
        LIVE.add(this);
    }

    public static Casty create(Activity activity) {
        return new Casty(activity);
    }

    /** Shows a bar at the bottom of the activity while casting. */
    public Casty withMiniController() {
        addMiniController();
        return this;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.onConnectChangeListener = listener;
    }

    public CastyPlayer getPlayer() {
        return player;
    }

    public boolean isConnected() {
        return isSessionOn();
    }

    public void setUpMediaRouteButton(MediaRouteButton button) {
        routeButton = button;
        button.setConnected(isSessionOn());
        button.setOnClickListener(view -> showDeviceDialog());
    }

    public MenuItem addMediaRouteMenuItem(Menu menu) {
        // A plain menu item that opens this class's own dialog, unlike Casty, which wires the item
        // and the MediaRouteButton to the Cast framework's route chooser listing the devices found
        // on the network.
        MenuItem item = menu.add("Cast");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setOnMenuItemClickListener(menuItem -> {
            showDeviceDialog();
            return true;
        });
        return item;
    }

    public void addMiniController() {
        if (miniController != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A single line of text that only opens the expanded controls, unlike Casty's mini
        // controller, which shows artwork and a play and pause button for the session.
        TextView bar = new TextView(activity);
        bar.setBackgroundColor(0xE0202020);
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setSingleLine(true);
        bar.setOnClickListener(view -> openExpandedControls());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(bar, params);
        miniController = bar;
        refreshViews();
    }

    // The device and its session, shared by every Casty of the process.

    static boolean isSessionOn() {
        return sessionReceiver != null;
    }

    static MediaData nowPlaying() {
        return nowPlaying;
    }

    /**
     * Only remembers and logs the media, and nothing leaves the app, unlike Casty, which loads it
     * on the connected receiver through the Cast framework's remote media client.
     */
    static boolean playOnDevice(MediaData media) {
        if (!isSessionOn() || media == null) {
            return false;
        }
        nowPlaying = media;
        Log.i(TAG, DEVICE_NAME + " (receiver " + sessionReceiver + ") plays " + media.getContentType() + " "
                + media.getUrl());
        for (Casty casty : new ArrayList<>(LIVE)) {
            casty.refreshViews();
        }
        return true;
    }

    /**
     * Starts the session at once, with no device to connect to and no connection that can fail,
     * unlike a real cast session.
     */
    static void startSession(String receiver) {
        if (isSessionOn()) {
            return;
        }
        sessionReceiver = receiver != null ? receiver : "";
        for (Casty casty : new ArrayList<>(LIVE)) {
            casty.refreshViews();
            if (casty.resumed && casty.onConnectChangeListener != null) {
                casty.onConnectChangeListener.onConnected();
            }
        }
    }

    static void endSession() {
        if (!isSessionOn()) {
            return;
        }
        sessionReceiver = null;
        nowPlaying = null;
        for (Casty casty : new ArrayList<>(LIVE)) {
            casty.refreshViews();
            if (casty.resumed && casty.onConnectChangeListener != null) {
                casty.onConnectChangeListener.onDisconnected();
            }
        }
    }

    /** The app's cast options (its manifest's OptionsProvider), else customCastOptions, else defaults. */
    private CastOptions options() {
        try {
            return CastContext.getSharedInstance(activity).getCastOptions();
        } catch (IllegalStateException e) {
            return customCastOptions != null ? customCastOptions
                    : new CastOptions.Builder().setReceiverApplicationId(receiverId).build();
        }
    }

    private void showDeviceDialog() {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!isSessionOn()) {
            builder.setTitle("Cast to")
                    .setItems(new CharSequence[]{DEVICE_NAME},
                            (dialog, which) -> startSession(options().getReceiverApplicationId()))
                    .setNegativeButton("Cancel", null);
        } else {
            builder.setTitle(DEVICE_NAME)
                    .setMessage(nowPlaying != null ? "Playing: " + nowPlaying.getTitle() : "Connected")
                    .setPositiveButton("Stop casting", (dialog, which) -> endSession())
                    .setNegativeButton("Close", null);
        }
        builder.show();
    }

    /** Opens the expanded controls of the options, or the device dialog when they cannot be opened. */
    private void openExpandedControls() {
        CastMediaOptions mediaOptions = options().getCastMediaOptions();
        String className = mediaOptions != null ? mediaOptions.getExpandedControllerActivityClassName()
                : ExpandedControlsActivity.class.getName();
        Intent intent = new Intent().setComponent(new ComponentName(activity, className));
        if (className != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            showDeviceDialog();
        }
    }

    private void refreshViews() {
        boolean on = isSessionOn();
        if (routeButton != null) {
            routeButton.setConnected(on);
        }
        if (miniController != null) {
            miniController.setText(on ? "Casting to " + DEVICE_NAME
                    + (nowPlaying != null ? ": " + nowPlaying.getTitle() : "") : "");
            miniController.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    /** Tracks whether the activity is in front, and forgets it once it is destroyed. */
    private final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity) {
                resumed = true;
                refreshViews();
            }
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                resumed = false;
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                LIVE.remove(Casty.this);
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
