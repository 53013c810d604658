/*
 * A single failure notice that carries no cause or detail.
 */
package callback;

/** Told when a stream host's page could not be read (net.Dispatcher's scrapers). */
public interface FailureCallback {
    void onFailure();
}
