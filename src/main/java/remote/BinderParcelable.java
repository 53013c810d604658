/*
 * Parcelable that travels as a binder. Writing it lazily creates a ResultReceiverStub around this
 * object and writes that stub's binder instead of any field data.
 */
package remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public EventCallback binder;
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new BinderParcelableCreator(23);

    public void onEvent(int eventType, Bundle dataBundle) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes create at most one stub and every parcel carries
        // the same binder.
        synchronized (this) {
            if (this.binder == null) {
                this.binder = new ResultReceiverStub(this);
            }
            dest.writeStrongBinder(this.binder.asBinder());
        }
    }
}
