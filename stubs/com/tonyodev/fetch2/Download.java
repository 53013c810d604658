// Stand-in for Fetch2's com.tonyodev.fetch2.Download (the library is not served by the registry).
package com.tonyodev.fetch2;

import android.net.Uri;

import java.io.Serializable;
import java.util.Map;

/** Read-only view of one download (Serializable, as Fetch's is). database.DownloadInfo is the only implementation. */
public interface Download extends Serializable {
    int getId();

    String getNamespace();

    String getUrl();

    String getFile();

    Uri getFileUri();

    Map<String, String> getHeaders();

    Status getStatus();

    Error getError();

    long getDownloaded();

    long getTotal();

    /** Percent done, or -1 while the total size is unknown. */
    int getProgress();

    long getCreated();

    long getEtaInMilliSeconds();

    long getDownloadedBytesPerSecond();
}
