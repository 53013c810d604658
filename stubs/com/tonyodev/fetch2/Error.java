// Stand-in for Fetch2's com.tonyodev.fetch2.Error (the library is not served by the registry).
package com.tonyodev.fetch2;

/** Why a download or a request failed; NONE when it did not. */
public enum Error {
    NONE(-1),
    UNKNOWN(0),
    FILE_NOT_CREATED(1),
    CONNECTION_TIMED_OUT(2),
    UNKNOWN_HOST(3),
    HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5),
    NO_NETWORK_CONNECTION(6),
    REQUEST_NOT_SUCCESSFUL(7),
    DOWNLOAD_NOT_FOUND(8),
    ENQUEUE_NOT_SUCCESSFUL(9),
    UNKNOWN_IO_ERROR(10);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
