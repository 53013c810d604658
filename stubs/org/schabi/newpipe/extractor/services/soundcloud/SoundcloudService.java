// Stand-in for NewPipe Extractor's SoundcloudService (the library is not served by the registry).
package org.schabi.newpipe.extractor.services.soundcloud;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.services.soundcloud.linkHandler.SoundcloudChartsLinkHandlerFactory;

/** The SoundCloud site. */
public final class SoundcloudService {
    /** The extractor of the charts kiosk with the given address and id. */
    public static KioskExtractor createChartsKiosk(SoundcloudService site, SoundcloudChartsLinkHandlerFactory links, StreamingService service, String url, String kioskId) {
        // Ignores site and links and builds a bare KioskExtractor, where the library makes a
        // SoundcloudChartsExtractor from a link handler.
        return new KioskExtractor(service, url, kioskId);
    }
}
