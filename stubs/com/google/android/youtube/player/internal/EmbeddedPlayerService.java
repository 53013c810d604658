// Stand-in for the YouTube app's embedded player service that the YouTube Android Player API binds to (neither is served by the registry).
package com.google.android.youtube.player.internal;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import site.VideoSite;

/**
 * The player service, inside the app (declared in the manifest with the START action). It hands
 * out players (see PlayerProtocol); each plays a video's live stream, as the video site
 * (site.VideoSite) gives it, with ExoPlayer into the Surface its client sends.
 */
public class EmbeddedPlayerService extends Service {
    private static final String TAG = "EmbeddedPlayerService";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IBinder broker = new Broker();

    @Override
    public IBinder onBind(Intent intent) {
        return broker;
    }

    private void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }

    /** Hands out players to clients that give a developer key. */
    private final class Broker extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != PlayerProtocol.GET_EMBEDDED_PLAYER) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(PlayerProtocol.BROKER);
            String developerKey = data.readString();
            String packageName = data.readString();
            data.readString();
            reply.writeNoException();
            // Any non-empty developer key gets a player in this stub; the YouTube app's own
            // service checks the key and can answer DEVELOPER_KEY_INVALID for a key it rejects,
            // not just for an empty one.
            if (developerKey == null || developerKey.isEmpty()) {
                reply.writeString("DEVELOPER_KEY_INVALID");
                reply.writeStrongBinder(null);
            } else {
                Log.i(TAG, "player for " + packageName);
                reply.writeString("SUCCESS");
                reply.writeStrongBinder(new EmbeddedPlayer());
            }
            return true;
        }
    }

    /** One player. Its ExoPlayer lives on the main thread; calls from elsewhere are posted there. */
    private final class EmbeddedPlayer extends Binder implements Player.Listener {
        private ExoPlayer player;
        private IBinder events;
        private String videoId;
        private long startPosition;
        private boolean playWhenResumed = true;
        private volatile long lastPosition;
        private volatile boolean lastPlaying;
        private int loadGeneration;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case PlayerProtocol.LOAD_VIDEO: {
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    String id = data.readString();
                    IBinder listener = data.readStrongBinder();
                    onMain(() -> load(id, listener));
                    break;
                }
                case PlayerProtocol.SET_SURFACE: {
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    Surface surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                    onMain(() -> {
                        if (surface != null) {
                            player().setVideoSurface(surface);
                        } else if (player != null) {
                            player.clearVideoSurface();
                        }
                    });
                    break;
                }
                case PlayerProtocol.SAVE_STATE: {
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    Bundle state = new Bundle();
                    state.putString(PlayerProtocol.STATE_VIDEO_ID, videoId);
                    state.putLong(PlayerProtocol.STATE_POSITION, lastPosition);
                    state.putBoolean(PlayerProtocol.STATE_PLAYING, lastPlaying);
                    reply.writeNoException();
                    reply.writeBundle(state);
                    return true;
                }
                case PlayerProtocol.RESTORE_STATE: {
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    Bundle state = data.readBundle(getClass().getClassLoader());
                    if (state != null) {
                        long position = state.getLong(PlayerProtocol.STATE_POSITION, 0L);
                        boolean playing = state.getBoolean(PlayerProtocol.STATE_PLAYING, true);
                        onMain(() -> {
                            playWhenResumed = playing;
                            if (player != null && player.getMediaItemCount() > 0) {
                                player.seekTo(position);
                                player.setPlayWhenReady(playing);
                            } else {
                                startPosition = position;
                            }
                        });
                    }
                    break;
                }
                case PlayerProtocol.START:
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    break;
                case PlayerProtocol.RESUME:
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    onMain(() -> {
                        if (player != null && playWhenResumed) {
                            player.play();
                        }
                    });
                    break;
                case PlayerProtocol.PAUSE:
                case PlayerProtocol.STOP:
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    onMain(() -> {
                        if (player != null) {
                            playWhenResumed = player.getPlayWhenReady();
                            player.pause();
                        }
                    });
                    break;
                case PlayerProtocol.DESTROY:
                    data.enforceInterface(PlayerProtocol.PLAYER);
                    data.readInt();
                    onMain(this::release);
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private ExoPlayer player() {
            if (player == null) {
                player = new ExoPlayer.Builder(EmbeddedPlayerService.this).build();
                player.addListener(this);
            }
            return player;
        }

        /** Asks the site for the video's live stream off the main thread, then plays it. */
        private void load(String id, IBinder listener) {
            videoId = id;
            events = listener;
            int generation = ++loadGeneration;
            player();
            new Thread(() -> {
                String manifest;
                String failure = null;
                try {
                    // Only the site's HLS manifest is played, so a video for which the site gives
                    // none ends with an error event; the YouTube app's player also plays ordinary
                    // videos that have no such manifest.
                    manifest = VideoSite.hlsManifestUrl(get(VideoSite.streamsUrl(VideoSite.watchUrl(id))));
                    if (manifest == null) {
                        failure = "The video has no stream.";
                    }
                } catch (IOException e) {
                    manifest = null;
                    failure = "The video could not be loaded (" + e.getMessage() + ").";
                }
                String url = manifest;
                String error = failure;
                onMain(() -> {
                    if (generation != loadGeneration || player == null) {
                        return;
                    }
                    if (url == null) {
                        sendEvent(PlayerProtocol.ON_ERROR, error);
                        return;
                    }
                    player.setMediaItem(new MediaItem.Builder().setUri(url)
                            .setMimeType(MimeTypes.APPLICATION_M3U8).build(), startPosition);
                    startPosition = 0L;
                    player.prepare();
                    player.setPlayWhenReady(playWhenResumed);
                });
            }, "youtube-player-load").start();
        }

        private void release() {
            loadGeneration++;
            if (player != null) {
                player.removeListener(this);
                player.release();
                player = null;
            }
            events = null;
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
                sendEvent(PlayerProtocol.ON_PLAYING, null);
            }
            remember();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            remember();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            sendEvent(PlayerProtocol.ON_ERROR, "The video could not be played (" + error.getErrorCodeName() + ").");
        }

        private void remember() {
            if (player != null) {
                lastPosition = player.getCurrentPosition();
                lastPlaying = player.getPlayWhenReady();
            }
        }

        private void sendEvent(int code, String message) {
            IBinder target = events;
            if (target == null) {
                return;
            }
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(PlayerProtocol.EVENTS);
                data.writeString(message);
                target.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                events = null;
            } finally {
                data.recycle();
            }
        }
    }

    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
