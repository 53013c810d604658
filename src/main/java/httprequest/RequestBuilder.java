package httprequest;

import network.StringResponseListener;

/**
 * request.RequestBuilder under the name the page scrapers (net.Dispatcher) use; getAsString sends it
 * as execute does.
 */
public final class RequestBuilder extends request.RequestBuilder {
    public RequestBuilder(String method, String url) {
        super(method, url);
    }

    @Override
    public RequestBuilder build() {
        return this;
    }

    public void getAsString(StringResponseListener listener) {
        execute(listener);
    }
}
