// Stand-in for NewPipe Extractor's PeertubeTrendingLinkHandlerFactory (the library is not served by the registry).
package org.schabi.newpipe.extractor.services.peertube.linkHandler;

/** Turns PeerTube trending-kiosk addresses into links. */
public final class PeertubeTrendingLinkHandlerFactory {
}
