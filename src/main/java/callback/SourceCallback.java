/*
 * parseVideoList does nothing by default, so only callbacks that read the raw answer override it;
 * setPlaylist and handleAction must always be implemented.
 */
package callback;

import java.util.ArrayList;

/**
 * Callback of an extractor.StreamRequest: parseVideoList reads the host's answer, setPlaylist
 * receives the options found, handleAction the failure.
 */
public interface SourceCallback {
    void handleAction();

    void setPlaylist(ArrayList list);

    default void parseVideoList(String response) {
    }
}
