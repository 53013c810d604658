package httprequest;

import listener.Listener;

/**
 * request.RequestBuilder under the name resolver.ResolverTask uses for a DoodStream page; getAsString
 * sends it as execute does.
 */
public final class RequestBuilder extends request.RequestBuilder {
    public RequestBuilder(String method, String url) {
        super(method, url);
    }

    @Override
    public RequestBuilder build() {
        return this;
    }

    public void getAsString(Listener listener) {
        execute(listener);
    }
}
