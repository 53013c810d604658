// Part of the Fetch2 stand-in (the library is not served by the registry): where a namespace keeps its list.
package com.tonyodev.fetch2.engine;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/** Keeps the download list of one namespace between engine instances and app runs. */
public interface DownloadStore {
    List<DownloadInfo> load();

    void save(List<DownloadInfo> downloads);
}
