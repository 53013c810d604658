/*
 * Lets one implementation serve as both StreamSelector and ExtractListener. Their options, streams
 * and failure callbacks default to the two methods declared here, so an implementer writes only
 * onResult and onError.
 */
package callback;

import java.util.ArrayList;

import listener.ExtractListener;
import player.StreamSelector;

/**
 * Receives the links an extractor (extractor.SourceParser, extractor.StreamSbParser, the page
 * scrapers of net.Dispatcher) found in a host's page or answer: the resolver's StreamSelector and
 * the scrapers' ExtractListener under the extractors' names.
 */
public interface ResultCallback extends StreamSelector, ExtractListener {
    void onResult(ArrayList list);

    void onError();

    @Override
    default void onOptions(ArrayList list) {
        onResult(list);
    }

    @Override
    default void onFailure() {
        onError();
    }

    @Override
    default void onStreams(ArrayList streams) {
        onResult(streams);
    }
}
