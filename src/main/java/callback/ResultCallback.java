package callback;

import java.util.ArrayList;

import player.StreamSelector;

/**
 * Receives the links an extractor (extractor.SourceParser, extractor.StreamSbParser) found in a
 * host's page or answer. It is the resolver's StreamSelector under the extractors' names.
 */
public interface ResultCallback extends StreamSelector {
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
}
