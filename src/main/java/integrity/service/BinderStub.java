/*
 * Base class for a local Binder object that answers its own transactions. asBinder returns the
 * object itself, and onTransact hands each call to the subclass's handleTransaction.
 */
package integrity.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    /**
     * Returns whether the code was handled; false lets the caller report an unhandled transaction.
     */
    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user transaction range are offered to Binder first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // If Binder itself does not handle a high code, it still goes to the subclass.
            if (!super.onTransact(code, data, reply, flags)) {
                return handleTransaction(code, data, reply, flags);
            }
            return true;
        }
        // Codes in the user range must carry this object's interface token; enforceInterface
        // throws on a mismatch before the subclass sees the data.
        data.enforceInterface(getInterfaceDescriptor());
        return handleTransaction(code, data, reply, flags);
    }
}
