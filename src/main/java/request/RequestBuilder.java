/*
 * Collects the method, URL, headers and form fields. execute then turns them into an OkHttp call
 * on the shared HttpClient.CLIENT, enqueues it, and posts the outcome back through a main-looper
 * Handler. Exactly one listener method runs for each execute. build only returns this, so chained
 * calls and direct field use are equivalent. headers and bodyParameters are LinkedHashMaps, so
 * entries are sent in insertion order.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listener.Listener;
import network.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET or POST being put together: headers, form fields (bodyParameters, sent url-encoded with a
 * POST) and an optional timeout. build() fixes it; execute(listener) sends it.
 */
public class RequestBuilder {
    public final String method;
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> bodyParameters = new LinkedHashMap<>();
    /**
     * Zero or negative means no whole-call limit beyond CLIENT's per-phase timeouts.
     */
    public int timeoutSeconds;
    /** Sent as User-Agent when set. */
    public String userAgent;

    public RequestBuilder(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Goes into a map, so a second header with the same name replaces the first instead of adding
     * another value.
     */
    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder timeout(int seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    public RequestBuilder build() {
        return this;
    }

    /** The OkHttp request: the headers, and for a POST the form of bodyParameters. */
    public Request toRequest() {
        // OkHttp parses url here: a malformed or null URL throws from execute on the caller's
        // thread, before anything is enqueued.
        Request.Builder builder = new Request.Builder().url(url);
        // header() replaces any earlier User-Agent on the builder. A User-Agent that is also in
        // headers is added after it by addHeader, which gives two values.
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Any method other than "POST" becomes a GET, Request.Builder's default, and
        // bodyParameters are then ignored. A POST with no fields sends an empty form body.
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : bodyParameters.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            builder.post(form.build());
        }
        return builder.build();
    }

    /**
     * Sends the request in the background. A 2xx answer gives its body to parseSources, anything
     * else (no answer, another status) calls onFailure; both on the main thread.
     */
    public void execute(final Listener listener) {
        OkHttpClient client = HttpClient.CLIENT;
        // newBuilder shares CLIENT's connection pool and dispatcher and adds a whole-call limit.
        // Example: timeout(15) caps connecting, waiting and reading the body together at 15 s.
        if (timeoutSeconds > 0) {
            client = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        }
        // OkHttp runs its callbacks on worker threads; this handler moves listener calls to the
        // main thread so that listeners may touch the UI.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(toRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // body stays null for a non-2xx status, a missing body or a read error, and each
                // of these ends in onFailure.
                String body = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    body = null;
                } finally {
                    // Closing in finally releases the connection even when reading the body fails.
                    response.close();
                }
                final String result = body;
                main.post(() -> {
                    // Example: a 404 gives onFailure, while a 200 with an empty body gives
                    // parseSources("").
                    if (result == null) {
                        listener.onFailure();
                    } else {
                        listener.parseSources(result);
                    }
                });
            }
        });
    }
}
