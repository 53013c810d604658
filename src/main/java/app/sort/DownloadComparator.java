/*
 * Is a raw Comparator, so only kind chooses the casts; the list being sorted must hold the
 * matching type or compare throws ClassCastException.
 */
package app.sort;

import app.adapter.DownloadItem;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.Comparator;

/**
 * Orders the downloads lists. Kind 3 compares the episode rows of a series (app.adapter.DownloadItem)
 * by episode number; any other kind compares downloads (DownloadInfo) by the time they were added,
 * oldest first.
 */
public final class DownloadComparator implements Comparator {
    public final int kind;

    public DownloadComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 3:
                // Ascending by episode: episode 2 sorts before episode 10.
                return Integer.compare(((DownloadItem) first).episode, ((DownloadItem) second).episode);
            default:
                // getCreated values are compared as longs, so a smaller creation value comes
                // first.
                return Long.compare(((DownloadInfo) first).getCreated(), ((DownloadInfo) second).getCreated());
        }
    }
}
