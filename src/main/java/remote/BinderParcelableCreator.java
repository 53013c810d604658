/*
 * Rebuilds a BinderParcelable on the receiving side of a parcel. Only a strong binder is read, and
 * the new object's binder field is set to a lambda that returns it. Calls on the copy therefore go
 * through that binder back to the sender's object.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of BinderParcelable (kind 23): the copy read from a parcel carries the sender's binder.
 */
public final class BinderParcelableCreator implements Parcelable.Creator<BinderParcelable> {
    public final int kind;

    public BinderParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public BinderParcelable createFromParcel(Parcel source) {
        BinderParcelable parcelable = new BinderParcelable();
        // Reads exactly one strong binder from the current position, so the writer must have put
        // the binder there with writeStrongBinder.
        IBinder binder = source.readStrongBinder();
        parcelable.binder = () -> binder;
        return parcelable;
    }

    @Override
    public BinderParcelable[] newArray(int size) {
        return new BinderParcelable[size];
    }
}
