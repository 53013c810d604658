package android.support.v4.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import remote.BinderParcelable;

/**
 * Creator of BinderParcelable (kind 23): the copy read from a parcel carries the sender's binder.
 */
public final class d_2 implements Parcelable.Creator<BinderParcelable> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public BinderParcelable createFromParcel(Parcel source) {
        BinderParcelable parcelable = new BinderParcelable();
        IBinder binder = source.readStrongBinder();
        parcelable.binder = () -> binder;
        return parcelable;
    }

    @Override
    public BinderParcelable[] newArray(int size) {
        return new BinderParcelable[size];
    }
}
