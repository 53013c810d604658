// Stand-in for NewPipe Extractor's PeertubeService (the library is not served by the registry).
package org.schabi.newpipe.extractor.services.peertube;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.services.peertube.linkHandler.PeertubeTrendingLinkHandlerFactory;

/** The PeerTube site. */
public final class PeertubeService {
    /** The extractor of the trending kiosk with the given address and id. */
    public static KioskExtractor createTrendingKiosk(PeertubeService site, PeertubeTrendingLinkHandlerFactory links, StreamingService service, String url, String kioskId) {
        // Ignores site and links and builds a bare KioskExtractor, where the library makes a
        // PeertubeTrendingExtractor from a link handler.
        return new KioskExtractor(service, url, kioskId);
    }
}
