// Stand-in for NewPipe Extractor's kiosk.KioskExtractor (the library is not served by the registry).
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.StreamingService;

/** Reads one kiosk (a trending or charts list) of a site. */
public class KioskExtractor {
    public final StreamingService service;
    public final String url;
    public final String kioskId;

    /**
     * Unlike the library's abstract KioskExtractor, a ListExtractor built from a link handler,
     * this only stores its three arguments.
     */
    public KioskExtractor(StreamingService service, String url, String kioskId) {
        this.service = service;
        this.url = url;
        this.kioskId = kioskId;
    }
}
