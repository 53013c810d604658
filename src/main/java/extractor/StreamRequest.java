/*
 * execute posts to apiUrl with the source link as the Referer header and registers this object as
 * the listener. The client then calls onFailure or parseSources, and both hand off to a
 * TypedWrapper of type 13, which reaches callback.
 */
package extractor;

import app.status.callback.TypedWrapper;
import callback.SourceCallback;
import listener.Listener;
import network.HttpClient;

/**
 * Asks a video host's source API (POST {host}/api/source/{id}) for the files of a link; the answer
 * {data:[{label, file}]} becomes mp4 options whose referer is the link itself (source). The reply
 * is read by TypedWrapper type 13, which hands the options (or the failure) to callback.
 */
public final class StreamRequest implements Listener {
    public final String apiUrl;
    public final String source;
    public final SourceCallback callback;

    public StreamRequest(String apiUrl, String source, SourceCallback callback) {
        this.apiUrl = apiUrl;
        this.source = source;
        this.callback = callback;
    }

    public void execute() {
        // The Referer is the page link itself, so the host sees the request as coming from that
        // page.
        HttpClient.post(apiUrl).addHeader("Referer", source).build().execute(this);
    }

    @Override
    public void onFailure() {
        // Each call makes a new wrapper, so a failure and a reply share no parsing state.
        new TypedWrapper(this, 13).handleAction();
    }

    @Override
    public void parseSources(String body) {
        new TypedWrapper(this, 13).parseVideoList(body);
    }
}
