package http;

import httprequest.RequestBuilder;

/**
 * network.HttpClient under the name resolver.ResolverTask uses for a DoodStream page: the same OkHttp client.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public static RequestBuilder get(String url) {
        return new RequestBuilder("GET", url);
    }

    public static RequestBuilder post(String url) {
        return new RequestBuilder("POST", url);
    }
}
