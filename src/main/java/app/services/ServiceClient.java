/*
 * Holds the context and kind a client was made with; both are fixed at construction and nothing in
 * the class reads them.
 */
package app.services;

import android.content.Context;

/**
 * The client that ClientHolder shares; kind tells which client it is.
 */
public final class ServiceClient {
    public final Context context;
    public final int kind;

    public ServiceClient(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
