package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A Google API client made of two clients. Its state changes under lock o; k() acts on the
 * state once it has changed.
 */
public abstract class x0_2 {
    public final ReentrantLock o = new ReentrantLock();
    /** The result of the connection, null while none is known. */
    public ConnectionResult m;
    public ConnectionResult l;
    /** Set while the connection is suspended. */
    public boolean n;
    public X_2 b;
    public ConnectionCallbacks f;

    public abstract void k();
}
