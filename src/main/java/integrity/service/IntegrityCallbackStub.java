/*
 * Handles transaction code 2 by reading an optional Bundle, requiring the parcel to be fully
 * consumed, then passing the Bundle to onResult.
 */
package integrity.service;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

public abstract class IntegrityCallbackStub extends BinderStub implements IntegrityCallback {
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        int version = ProtocolVersion.CURRENT;
        Bundle result;
        // A leading int of 0 means a null Bundle; any other value means a Bundle follows.
        if (data.readInt() == 0) {
            result = null;
        } else {
            result = Bundle.CREATOR.createFromParcel(data);
        }
        // Leftover bytes after the Bundle reject the transaction instead of calling onResult.
        int dataAvail = data.dataAvail();
        if (dataAvail > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: "
                    + dataAvail);
        }
        onResult(result);
        return true;
    }
}
