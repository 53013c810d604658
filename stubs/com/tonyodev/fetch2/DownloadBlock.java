// Stand-in for Fetch2's DownloadBlock (the library is not served by the registry).
package com.tonyodev.fetch2;

/** One byte range of a download. This stand-in downloads each file as a single block. */
public interface DownloadBlock {
    int getDownloadId();

    int getBlockPosition();

    long getStartByte();

    long getEndByte();

    long getDownloadedBytes();
}
