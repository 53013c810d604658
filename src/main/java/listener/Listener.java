/*
 * Callback pair for an HTTP request: parseSources receives the response body as a String, and
 * onFailure reports the failure.
 */
package listener;

/**
 * Receives the body of a request made with network.HttpClient (request.RequestBuilder), or its
 * failure (no answer, or a status outside 2xx).
 */
public interface Listener {
    void onFailure();

    void parseSources(String body);
}
