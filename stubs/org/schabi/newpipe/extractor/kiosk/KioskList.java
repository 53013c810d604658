// Stand-in for NewPipe Extractor's kiosk.KioskList (the library is not served by the registry).
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

/** The kiosks of a site. */
public final class KioskList {
    /** Makes the extractor of one kiosk. */
    public interface KioskExtractorFactory {
        KioskExtractor createNewKiosk(StreamingService service, String url, String kioskId) throws ExtractionException;
    }
}
