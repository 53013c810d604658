package integrity.service;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class IntegrityCallbackStub extends BinderStub implements IntegrityCallback {
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        int version = ProtocolVersion.CURRENT;
        Bundle result;
        if (data.readInt() == 0) {
            result = null;
        } else {
            result = creator.createFromParcel(data);
        }
        int dataAvail = data.dataAvail();
        if (dataAvail > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: "
                    + dataAvail);
        }
        onResult(result);
        return true;
    }
}
