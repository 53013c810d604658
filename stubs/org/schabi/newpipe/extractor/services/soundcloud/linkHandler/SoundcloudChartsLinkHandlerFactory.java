// Stand-in for NewPipe Extractor's SoundcloudChartsLinkHandlerFactory (the library is not served by the registry).
package org.schabi.newpipe.extractor.services.soundcloud.linkHandler;

/** Turns SoundCloud charts-kiosk addresses into links. */
public final class SoundcloudChartsLinkHandlerFactory {
}
