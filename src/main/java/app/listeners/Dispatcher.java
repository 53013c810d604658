/*
 * A single-method interface; blocks is a raw List, so implementations cast its elements.
 */
package app.listeners;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/**
 * Passes a download to the listeners, with the download's blocks and their count.
 */
public interface Dispatcher {
    void dispatch(DownloadInfo download, List blocks, int count);
}
