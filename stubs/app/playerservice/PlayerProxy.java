// Part of the stand-in for the YouTube Android Player API client (not served by the registry).
package app.playerservice;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import com.google.android.youtube.player.internal.PlayerProtocol;

/** Client side of one player: each call is a Binder transaction on remote. */
public class PlayerProxy implements PlayerInterface {
    public final IBinder remote;

    public PlayerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void loadVideo(String videoId, IBinder events) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PlayerProtocol.PLAYER);
            data.writeString(videoId);
            data.writeStrongBinder(events);
            remote.transact(PlayerProtocol.LOAD_VIDEO, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setSurface(Surface surface) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PlayerProtocol.PLAYER);
            if (surface != null) {
                data.writeInt(1);
                surface.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(PlayerProtocol.SET_SURFACE, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle saveState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PlayerProtocol.PLAYER);
            remote.transact(PlayerProtocol.SAVE_STATE, data, reply, 0);
            reply.readException();
            return reply.readBundle(getClass().getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void restoreState(Bundle state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PlayerProtocol.PLAYER);
            data.writeBundle(state);
            remote.transact(PlayerProtocol.RESTORE_STATE, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
