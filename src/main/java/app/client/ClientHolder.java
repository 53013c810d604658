/*
 * Keeps one lazily created ServiceClient for the whole process. It is built on the first request
 * while holding a lock on the shared instance.
 */
package app.client;

import app.services.ServiceClient;

import android.content.Context;

public final class ClientHolder {
    public static final ClientHolder INSTANCE;
    public ServiceClient client;

    static {
        ClientHolder clientHolder = new ClientHolder();
        clientHolder.client = null;
        INSTANCE = clientHolder;
    }

    public static ServiceClient getClient(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.client == null) {
                // The shared client gets the application context when there is one; later calls
                // get the existing client whatever context they pass.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                INSTANCE.client = new ServiceClient(context, 2);
            }
            return INSTANCE.client;
        }
    }
}
