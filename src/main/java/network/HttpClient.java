/*
 * Static entry point for extractor requests: get and post only create a RequestBuilder carrying
 * the method name. Sending happens later, in RequestBuilder.execute, which uses CLIENT.
 */
package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import request.RequestBuilder;

/**
 * The small HTTP client the link extractors (extractor.*) use, over OkHttp:
 * HttpClient.get(url) / post(url) give a request.RequestBuilder, whose build().execute(listener)
 * sends it in the background and hands the body (or the failure) to a listener.Listener on the
 * main thread.
 */
public final class HttpClient {
    /** One connection pool for every extractor request. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpClient() {
    }

    public static RequestBuilder get(String url) {
        return new RequestBuilder("GET", url);
    }

    /**
     * POST is the only method for which toRequest attaches the bodyParameters form. Every call has
     * CLIENT's 30-second connect, read and write limits unless execute adds a call timeout.
     */
    public static RequestBuilder post(String url) {
        return new RequestBuilder("POST", url);
    }
}
