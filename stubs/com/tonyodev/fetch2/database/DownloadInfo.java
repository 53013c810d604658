// Stand-in for Fetch2's com.tonyodev.fetch2.database.DownloadInfo (the library is not served by the registry).
package com.tonyodev.fetch2.database;

import android.net.Uri;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** One stored download. Listeners and getDownloads receive copies, never the engine's own record. */
public class DownloadInfo implements Download {
    private int id;
    private String namespace = "";
    private String url = "";
    private String file = "";
    private Map<String, String> headers = new LinkedHashMap<>();
    private Status status = Status.NONE;
    private Error error = Error.NONE;
    private long downloaded;
    private long total = -1L;
    private long created;
    private transient long etaInMilliSeconds = -1L;
    private transient long downloadedBytesPerSecond;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public Uri getFileUri() {
        return Uri.fromFile(new File(file));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * A COMPLETED download with an unknown total (zero or less) reports 100 here, while Fetch2
     * gives -1 for any total below 1, whatever the status.
     */
    @Override
    public int getProgress() {
        if (total <= 0L) {
            return status == Status.COMPLETED ? 100 : -1;
        }
        if (downloaded >= total) {
            return 100;
        }
        return (int) (downloaded * 100L / total);
    }

    @Override
    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    @Override
    public long getEtaInMilliSeconds() {
        return etaInMilliSeconds;
    }

    public void setEtaInMilliSeconds(long etaInMilliSeconds) {
        this.etaInMilliSeconds = etaInMilliSeconds;
    }

    @Override
    public long getDownloadedBytesPerSecond() {
        return downloadedBytesPerSecond;
    }

    public void setDownloadedBytesPerSecond(long downloadedBytesPerSecond) {
        this.downloadedBytesPerSecond = downloadedBytesPerSecond;
    }

    public DownloadInfo copy() {
        DownloadInfo copy = new DownloadInfo();
        copy.id = id;
        copy.namespace = namespace;
        copy.url = url;
        copy.file = file;
        copy.headers = new LinkedHashMap<>(headers);
        copy.status = status;
        copy.error = error;
        copy.downloaded = downloaded;
        copy.total = total;
        copy.created = created;
        copy.etaInMilliSeconds = etaInMilliSeconds;
        copy.downloadedBytesPerSecond = downloadedBytesPerSecond;
        return copy;
    }

    @Override
    public String toString() {
        return "DownloadInfo(id=" + id + ", status=" + status + ", file=" + file + ", downloaded=" + downloaded
                + "/" + total + ")";
    }
}
