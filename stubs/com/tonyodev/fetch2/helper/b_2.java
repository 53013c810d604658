// Stand-in for a Fetch2 internal: the delegate a file downloader reports to (the library is not served by the registry).
package com.tonyodev.fetch2.helper;

import com.tonyodev.fetch2.fetch.z_2;

/** Passes a file downloader's reports to the database and the listeners. */
public final class b_2 {
    public final Object database;
    public final z_2 listeners;
    public final Object options;
    public final Object retries;

    public b_2(Object database, z_2 listeners, Object options, Object retries) {
        this.database = database;
        this.listeners = listeners;
        this.options = options;
        this.retries = retries;
    }
}
