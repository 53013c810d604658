package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import connection.ConnectionOutcome;

/**
 * One state of a Google API client's connection: it is told of connection events and handles
 * the API calls made while it is current.
 */
public interface L {
    void c();

    d_2 e(d_2 call);

    d_2 f(d_2 call);

    void j(Bundle connectionHint);

    void n(int cause);

    boolean q();

    void r(ConnectionOutcome result, com.google.android.gms.common.api.i api, boolean optional);

    void s();
}
