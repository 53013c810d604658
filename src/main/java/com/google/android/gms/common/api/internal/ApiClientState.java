/*
 * Declares the connection events and API calls that a Google API client hands to one connection
 * state. Each state can then handle connect, disconnect, the callbacks and the execute and enqueue
 * calls in its own way.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * One state of a Google API client's connection: it is told of connection events and handles
 * the API calls made while it is current.
 */
public interface ApiClientState {
    void connect();

    BaseImplementation.ApiMethodImpl execute(BaseImplementation.ApiMethodImpl call);

    BaseImplementation.ApiMethodImpl enqueue(BaseImplementation.ApiMethodImpl call);

    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);

    boolean disconnect();

    void onConnectionFailed(ConnectionResult result, Api api, boolean optional);

    void begin();
}
