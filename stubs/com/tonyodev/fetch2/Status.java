// Stand-in for Fetch2's com.tonyodev.fetch2.Status (the library is not served by the registry).
package com.tonyodev.fetch2;

/** States of a download. The app relies on these ordinals (NONE 0 ... ADDED 9). */
public enum Status {
    NONE,
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    REMOVED,
    DELETED,
    ADDED;

    public int getValue() {
        return ordinal();
    }

    public static Status valueOf(int value) {
        Status[] all = values();
        return value >= 0 && value < all.length ? all[value] : NONE;
    }
}
