/*
 * Compares two DownloadEntry objects by info.getCreated(), newest first. When either entry lacks
 * info, Boolean.compare puts the entry without info after the other. Anything that is not a
 * DownloadEntry throws ClassCastException.
 */
package sort;

import app.adapter.DownloadEntry;

import java.util.Comparator;

/**
 * Orders the entries of the Downloads list (app.adapter.DownloadEntry), newest download first, so
 * the groups follow their latest download. Entries without a download go last.
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        DownloadEntry firstEntry = (DownloadEntry) first;
        DownloadEntry secondEntry = (DownloadEntry) second;
        if (firstEntry.info == null || secondEntry.info == null) {
            // Example: first without info and second with it gives compare(true, false) = 1, so
            // first sorts later. Two entries without info compare as 0.
            return Boolean.compare(firstEntry.info == null, secondEntry.info == null);
        }
        // Arguments are reversed for descending order: created 200 sorts before created 100.
        return Long.compare(secondEntry.info.getCreated(), firstEntry.info.getCreated());
    }
}
