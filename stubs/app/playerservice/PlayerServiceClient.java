// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.playerservice;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.youtube.player.internal.PlayerProtocol;

import app.binding.ServiceBinding;
import app.youtube.ConnectionCallbacks;
import app.youtube.ConnectionFailedHandler;
import app.youtube.InitializationResult;
import app.youtube.SignatureVerifier;

/**
 * One connection to the player service. Once bound, it asks the service for a player (with the
 * developer key and the calling app's package and version) and hands it to the callbacks.
 * Failures are sent to the handler as message 3 with an InitializationResult, and from there to
 * the failure handler, on the main thread.
 */
public class PlayerServiceClient {
    public static final int MESSAGE_FAILED = 3;

    public final Context context;
    public final String developerKey;
    public final String packageName;
    public final String versionName;
    public final ConnectionCallbacks callbacks;
    public final ConnectionFailedHandler failedHandler;
    public final Handler handler;
    public boolean connectRequested;
    public ServiceBinding serviceConnection;

    public PlayerServiceClient(Context context, String developerKey, String packageName, String versionName,
                               ConnectionCallbacks callbacks, ConnectionFailedHandler failedHandler) {
        this.context = context;
        this.developerKey = developerKey;
        this.packageName = packageName;
        this.versionName = versionName;
        this.callbacks = callbacks;
        this.failedHandler = failedHandler;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == MESSAGE_FAILED) {
                failedHandler.onFailure((InitializationResult) message.obj);
                return true;
            }
            return false;
        });
        SignatureVerifier.trustOwnSignatures(context);
    }

    /** The service is bound: ask it for a player. */
    public void onServiceConnected(IBinder broker) {
        if (!connectRequested) {
            return;
        }
        InitializationResult result;
        IBinder player = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PlayerProtocol.BROKER);
            data.writeString(developerKey);
            data.writeString(packageName);
            data.writeString(versionName);
            broker.transact(PlayerProtocol.GET_EMBEDDED_PLAYER, data, reply, 0);
            reply.readException();
            result = resultNamed(reply.readString());
            player = reply.readStrongBinder();
        } catch (RemoteException | RuntimeException e) {
            result = InitializationResult.INTERNAL_ERROR;
        } finally {
            reply.recycle();
            data.recycle();
        }
        if (result != InitializationResult.SUCCESS || player == null) {
            disconnect();
            handler.sendMessage(handler.obtainMessage(MESSAGE_FAILED,
                    result == InitializationResult.SUCCESS ? InitializationResult.INTERNAL_ERROR : result));
            return;
        }
        callbacks.onConnected(new PlayerProxy(player));
    }

    public void onServiceDisconnected() {
        serviceConnection = null;
        callbacks.onDisconnected();
    }

    public void disconnect() {
        connectRequested = false;
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                // Not bound any more.
            }
            serviceConnection = null;
        }
    }

    private static InitializationResult resultNamed(String name) {
        if (name == null) {
            return InitializationResult.UNKNOWN_ERROR;
        }
        try {
            return InitializationResult.valueOf(name);
        } catch (IllegalArgumentException e) {
            return InitializationResult.UNKNOWN_ERROR;
        }
    }
}
