// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.youtube;

import android.content.Context;
import android.graphics.Color;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.calvirex.official.ErrorThrowingSupplier;
import com.google.android.youtube.player.internal.PlayerProtocol;

import app.errors.RemoteCallException;
import app.playerservice.LoadingOverlay;
import app.playerservice.PlayerProxy;
import app.playerservice.PlayerServiceClient;
import app.requests.RequestSet;
import holder.OwnedValue;

/**
 * The player's view: a surface the service's player draws into, under an overlay that shows
 * loading and errors. Once connected, playerHandle holds the player (its value) and the video named
 * by the init listener (its message, the video id) is loaded, or the pending state restored.
 */
public class EmbeddedPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    public final RequestSet requests;
    public final LoadingOverlay overlay;
    public final SurfaceView surfaceView;
    public OwnedValue playerHandle;
    public ErrorThrowingSupplier initListener;
    public Bundle pendingState;
    public PlayerServiceClient client;
    private PlayerProxy player;
    private Surface surface;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Calls from the player: playing hides the overlay, an error shows it. */
    private final Binder events = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != PlayerProtocol.ON_PLAYING && code != PlayerProtocol.ON_ERROR) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(PlayerProtocol.EVENTS);
            String message = data.readString();
            main.post(() -> {
                if (code == PlayerProtocol.ON_PLAYING) {
                    overlay.hideAll();
                } else {
                    overlay.showStatus(message);
                }
            });
            return true;
        }
    };

    public EmbeddedPlayerView(Context context, RequestSet requests) {
        super(context);
        this.requests = requests;
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        overlay = new LoadingOverlay(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The service handed out a player: show into it and start the video (or restore the state). */
    public void attachPlayer(PlayerProxy proxy) {
        player = proxy;
        playerHandle = new OwnedValue(this, proxy);
        String videoId = initListener != null ? initListener.message : null;
        Bundle state = pendingState;
        initListener = null;
        pendingState = null;
        if (state != null && state.getString(PlayerProtocol.STATE_VIDEO_ID) != null) {
            videoId = state.getString(PlayerProtocol.STATE_VIDEO_ID);
        }
        if (videoId == null) {
            overlay.showStatus("No video to play.");
            return;
        }
        String id = videoId;
        requests.add(() -> call(() -> {
            proxy.loadVideo(id, events);
            if (state != null) {
                proxy.restoreState(state);
            }
        }));
        if (surface != null) {
            requests.add(() -> call(() -> proxy.setSurface(surface)));
            requests.runAll();
        }
    }

    /** The service went away: forget its player. */
    public void detachPlayer() {
        requests.clear();
        player = null;
        playerHandle = null;
        client = null;
    }

    /** Lets go of the player and the service. */
    public void release(boolean isFinishing) {
        requests.clear();
        if (player != null && surface != null) {
            try {
                player.setSurface(null);
            } catch (RemoteException e) {
                // The service is gone already.
            }
        }
        player = null;
        playerHandle = null;
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
        PlayerProxy proxy = player;
        if (proxy != null) {
            requests.add(() -> call(() -> proxy.setSurface(surface)));
            requests.runAll();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            call(() -> player.setSurface(null));
        }
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    private static void call(RemoteCall call) {
        try {
            call.run();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
