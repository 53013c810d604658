/*
 * Adapts Fetch's Func interface: the default call forwards the list to onDownloads, so an
 * implementer writes only onDownloads.
 */
package app.downloads;

import com.tonyodev.fetch2.Func;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/** Receives the download list of Fetch.getDownloads as onDownloads. */
public interface DownloadsCallback extends Func<List<DownloadInfo>> {
    void onDownloads(Object downloads);

    @Override
    default void call(List<DownloadInfo> downloads) {
        onDownloads(downloads);
    }
}
