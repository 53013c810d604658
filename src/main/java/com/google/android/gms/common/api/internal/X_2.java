package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a Google API client connects, is suspended or fails.
 */
public interface X_2 {
    void e(Bundle connectionHint);

    void f(int cause, boolean closed);

    void s(ConnectionResult status);
}
