/*
 * Resolves one download server through a fallback chain of up to three endpoints, starting the
 * first request as soon as the object is built. Each Volley error moves to the next index, and a
 * reply stops the chain, so the callback gets either one parsed reply or one onFailed.
 */
package app.request;

import android.content.Context;

import app.adapter.DownloadServerAdapter;
import app.config.AppConfig;
import app.download.DownloadCallback;
import app.executor.TaskCallbacks;
import app.model.DownloadItem;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the link resolver for the files behind a file-host server of the download list (DoodStream,
 * GoogleDrive, ...): POST source (the server's type) and url, header x-api-key = the resolver key, to
 * the primary resolver, then to the secondary and the tertiary while each fails. A reply is read as
 * the list of links [{Name, extension, url, referer}] (TaskCallbacks kind 9 reads it and tells the
 * callback); when all three fail, the callback is told so.
 */
public final class DownloadRequest {
    public final Context context;
    public final String[] resolvers;
    public final DownloadCallback callback;

    public DownloadRequest(Context context, String primary, String secondary, String tertiary, DownloadCallback callback) {
        this.context = context;
        // The array order is the try order: primary first, tertiary last.
        this.resolvers = new String[]{primary, secondary, tertiary};
        this.callback = callback;
        // The chain starts inside the constructor, so the callback's owner and position must
        // already point at the server before this object is made.
        send(0);
    }

    private void send(final int index) {
        // Index 3 means all three resolvers failed, so the callback is told once and no request is
        // sent.
        if (index >= this.resolvers.length) {
            this.callback.onFailed();
            return;
        }
        // The server is looked up again on every attempt from the adapter's list at the callback's
        // position, so that list must still hold a DownloadItem there when a retry runs.
        DownloadItem server = (DownloadItem) ((DownloadServerAdapter) this.callback.owner).servers.get(this.callback.position);
        final Map<String, String> params = new HashMap<>();
        params.put("source", server.type);
        params.put("url", server.url);
        // Any error, a timeout included, retries with the next resolver; any reply, even one
        // TaskCallbacks cannot use, ends the chain with no further retry.
        StringRequest request = new StringRequest(Request.Method.POST, this.resolvers[index],
                response -> new TaskCallbacks(this.callback, 9).onResponse(response),
                error -> send(index + 1)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", String.valueOf(AppConfig.resolverKey));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Returns the map built for this attempt, so the form body is always the source
                // and url of the looked-up server.
                return params;
            }
        };
        network.NetworkManager.getRequestQueue(this.context).add(request);
    }
}
