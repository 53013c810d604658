/*
 * Binder proxy that passes the remote binder and its descriptor straight to its superclass zba.
 */
package app.status.callback;

import android.os.IBinder;

import com.google.android.gms.internal.auth_api.zba;

public final class StatusCallbackProxy extends zba {
    // Proxy constructor
    public StatusCallbackProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
