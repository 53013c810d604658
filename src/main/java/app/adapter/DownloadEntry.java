package app.adapter;

import com.tonyodev.fetch2.database.DownloadInfo;

/**
 * One download of the downloads lists: its id, its latest state and its speed in bytes per second.
 */
public final class DownloadEntry {
    public int id;
    public DownloadInfo info;
    public long speed;
}
