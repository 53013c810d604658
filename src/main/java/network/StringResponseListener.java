package network;

import listener.Listener;

/**
 * Receives the body of a request made with http.HttpClient (httprequest.RequestBuilder.getAsString),
 * or its failure: listener.Listener under the names the page scrapers (net.Dispatcher, net.Relay) use.
 */
public interface StringResponseListener extends Listener {
    void onResponse(String body);

    @Override
    void onFailure();

    @Override
    default void parseSources(String body) {
        onResponse(body);
    }
}
