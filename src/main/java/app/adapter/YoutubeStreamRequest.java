/*
 * A Volley POST that sends one download server's url as a form field, with the API key header, and
 * passes the string reply to the caller's listener.
 */
package app.adapter;

import app.config.AppConfig;
import app.model.DownloadItem;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST getYoutubeStream for the YouTube server at position of the download server list: its url as
 * the form parameter url, with the API key header. The reply ({hls_manifest_url, url}) goes to the
 * listener.
 */
public final class YoutubeStreamRequest extends StringRequest {
    public final DownloadServerAdapter adapter;
    public final int position;

    public YoutubeStreamRequest(DownloadServerAdapter adapter, String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener, int position) {
        super(Method.POST, url, listener, errorListener);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-api-key", AppConfig.apiKey);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The server is looked up when Volley builds the body, not at construction, so the
        // adapter's list must still hold a DownloadItem at position at that moment.
        params.put("url", ((DownloadItem) this.adapter.servers.get(this.position)).url);
        return params;
    }
}
