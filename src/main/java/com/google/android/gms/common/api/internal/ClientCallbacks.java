/*
 * Receives the three connection outcomes of a Google API client; the suspension callback also
 * carries a flag beside the cause.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a Google API client connects, is suspended or fails.
 */
public interface ClientCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause, boolean closed);

    void onConnectionFailed(ConnectionResult result);
}
