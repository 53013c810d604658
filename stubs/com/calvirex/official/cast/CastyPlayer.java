// Stand-in for the Casty library's CastyPlayer, which the app keeps as com.calvirex.official.cast (not served by the registry).
package com.calvirex.official.cast;

/** Sends media to the connected cast device (see Casty). */
public class CastyPlayer {

    CastyPlayer() {
    }

    /** Plays the media on the device; false when no cast session is on. */
    public boolean loadMediaAndPlay(MediaData mediaData) {
        return Casty.playOnDevice(mediaData);
    }
}
