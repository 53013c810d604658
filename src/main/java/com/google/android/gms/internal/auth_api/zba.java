/*
 * Keeps the remote binder and its interface descriptor together. asBinder is final and always
 * returns the binder given at construction, which is what IInterface needs to pass the proxy to
 * another process.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the sign-in binder proxies. play-services-auth has it in a package that Java source
 * cannot name (internal.auth-api), so it stands here with the members its subclasses use.
 */
public class zba implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected zba(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
