// Stand-in for a Fetch2 internal: the delegate a file downloader reports to (the library is not served by the registry).
package com.tonyodev.fetch2.helper;

import com.tonyodev.fetch2.fetch.ListenerCoordinator;

/** Passes a file downloader's reports to the database and the listeners. */
public final class FileDownloaderDelegate {
    public final Object database;
    public final ListenerCoordinator listeners;
    public final Object options;
    public final Object retries;

    public FileDownloaderDelegate(Object database, ListenerCoordinator listeners, Object options, Object retries) {
        this.database = database;
        this.listeners = listeners;
        this.options = options;
        this.retries = retries;
    }
}
