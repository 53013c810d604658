/*
 * Holds the shared state of a client built from two clients: both connection results, the
 * suspended flag and two callback targets. All of these are guarded by the one lock.
 * onStateChanged is left to subclasses.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A Google API client made of two clients. Its state changes under lock; onStateChanged() acts on
 * the state once it has changed.
 */
public abstract class CompositeApiClient {
    public final ReentrantLock lock = new ReentrantLock();
    /** The result of the connection, null while none is known. */
    public ConnectionResult connectionResult;
    /** The result of the other client's connection. */
    public ConnectionResult otherConnectionResult;
    /** Set while the connection is suspended. */
    public boolean suspended;
    public ClientCallbacks apiClientCallbacks;
    public ConnectionCallbacks connectionCallbacks;

    public abstract void onStateChanged();
}
