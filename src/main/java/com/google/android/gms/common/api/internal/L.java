package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * One state of a Google API client's connection: it is told of connection events and handles
 * the API calls made while it is current.
 */
public interface L {
    void c();

    BaseImplementation.ApiMethodImpl e(BaseImplementation.ApiMethodImpl call);

    BaseImplementation.ApiMethodImpl f(BaseImplementation.ApiMethodImpl call);

    void j(Bundle connectionHint);

    void n(int cause);

    boolean q();

    void r(ConnectionResult result, Api api, boolean optional);

    void s();
}
