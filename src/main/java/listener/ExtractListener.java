/*
 * Result channel of a page scrape: onStreams delivers a list, and onError reports failure with no
 * detail.
 */
package listener;

import java.util.ArrayList;

/**
 * Told the streams a page scraper (net.Dispatcher) found in a host's page, or its failure.
 */
public interface ExtractListener {
    void onError();

    void onStreams(ArrayList streams);
}
