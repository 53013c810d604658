/*
 * Client-side proxy that sends a token request to a remote integrity service as a one-way Binder
 * call. The parcel carries the interface token, a presence flag, the request Bundle and the
 * callback binder.
 */
package integrity.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy implements IntegrityService, IInterface {
    public final IBinder remote;

    public IntegrityServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestToken(Bundle req, IntegrityCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        // Must match the descriptor the receiving side enforces, or the call is rejected there.
        data.writeInterfaceToken("com.google.android.play.core.integrity.protocol.IIntegrityService");
        int version = ProtocolVersion.CURRENT;
        // 1 marks a present Bundle; req must be non-null because writeToParcel is called on it
        // directly.
        data.writeInt(1);
        req.writeToParcel(data, 0);
        // The callback has to be an IBinder, such as a Binder-based callback stub, or this cast
        // throws.
        data.writeStrongBinder((IBinder) callback);
        try {
            // FLAG_ONEWAY returns without waiting and no reply parcel is used. The result arrives
            // later through the callback.
            this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
