/*
 * A WebViewClient shared by three screens; mode decides both the behaviour and the type that
 * target is cast to. Mode 0 serves EmbedPlayer: it loads fallback HTML when the embed page fails,
 * keeps every navigation inside the WebView, and answers requests to listed hosts with an empty
 * body. Mode 1 serves MusicView and shows its web view and hides its splash once a page finishes
 * loading. Mode 2 serves Player: it watches the page's requests and stores the first media URL in
 * streamOptions, which PlayerUpdateTask plays on its next tick.
 */
package com.calvirex.official;

import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvirex.official.utils.MonitorActivity;

import model.StreamOption;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public final class StreamWebViewClient extends WebViewClient {
    public final int mode;
    /**
     * Cast to EmbedPlayer, MusicView or Player depending on mode, so the two fields must agree or
     * the cast throws.
     */
    public final MonitorActivity target;

    public StreamWebViewClient(MonitorActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        MonitorActivity monitorActivity = this.target;
        switch (this.mode) {
            case 1:
                super.onPageFinished(webView, url);
                ((MusicView) monitorActivity).webView.setVisibility(View.VISIBLE);
                ((MusicView) monitorActivity).hideSplash();
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.mode) {
            case 0:
                Log.d("test", webResourceRequest.getUrl() + "::" + webResourceError.getDescription());
                // Fallback happens only when the failing request is the embed URL itself and
                // fallbackHtml is not empty; errors on images, scripts or other resources are only
                // logged.
                if (webResourceRequest.getUrl().toString().equals(((EmbedPlayer) this.target).embedUrl) && !((EmbedPlayer) this.target).fallbackHtml.equals("")) {
                    // A null base URL loads the fallback HTML without any base address for
                    // resolving relative links.
                    webView.loadDataWithBaseURL(null, ((EmbedPlayer) this.target).fallbackHtml, "text/html", "utf-8", null);
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0:
                // Returning false makes the WebView load every link itself rather than handing it
                // to another app.
                return false;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        MonitorActivity monitorActivity = this.target;
        switch (this.mode) {
            case 0:
                {
                    // Requests to blocked hosts get an empty response
                    ByteArrayInputStream stream = new ByteArrayInputStream("".getBytes());
                    // blockedHosts is searched as text for ":::::" followed by the host, so host
                    // example.com is blocked when the text contains ":::::example.com".
                    String blockedHosts = String.valueOf(((EmbedPlayer) monitorActivity).blockedHosts);
                    // Requests without a host, such as data URLs, skip the block check and load
                    // normally.
                    return webResourceRequest.getUrl().getHost() != null && blockedHosts.contains(":::::" + webResourceRequest.getUrl().getHost())
                            ? new WebResourceResponse("text/plain", "utf-8", stream)
                            : super.shouldInterceptRequest(webView, webResourceRequest);
                }
            case 2:
                // Keeps the first media URL the page requests as the stream to play
                if (webResourceRequest.getUrl().toString().toLowerCase().contains("master.m3u8")) {
                    if (((Player) monitorActivity).streamOptions.isEmpty()) {
                        ((Player) monitorActivity).streamOptions.add(new StreamOption("Auto", "m3u8", webResourceRequest.getUrl().toString(), webResourceRequest.getUrl().toString()));
                    }
                } else if (webResourceRequest.getUrl().toString().toLowerCase().contains(".m3u8")) {
                    if (((Player) monitorActivity).streamOptions.isEmpty()) {
                        ((Player) monitorActivity).streamOptions.add(new StreamOption("Auto", "m3u8", webResourceRequest.getUrl().toString(), webResourceRequest.getUrl().toString()));
                    }
                } else if (webResourceRequest.getUrl().toString().toLowerCase().contains(".mp4") && !webResourceRequest.getUrl().toString().toLowerCase().contains("blank.mp4")) {
                    if (((Player) monitorActivity).streamOptions.isEmpty()) {
                        ((Player) monitorActivity).streamOptions.add(new StreamOption("Auto", "mp4", webResourceRequest.getUrl().toString(), webResourceRequest.getUrl().toString()));
                    }
                } else if (webResourceRequest.getUrl().toString().toLowerCase().contains(".mp4")) {
                    // The page's blank.mp4 placeholder is not the stream and is not captured.
                } else if (webResourceRequest.getUrl().toString().toLowerCase().contains(".mkv")) {
                    if (((Player) monitorActivity).streamOptions.isEmpty()) {
                        ((Player) monitorActivity).streamOptions.add(new StreamOption("Auto", "mkv", webResourceRequest.getUrl().toString(), webResourceRequest.getUrl().toString()));
                    }
                } else if (webResourceRequest.getUrl().toString().toLowerCase().contains(".ts") && ((Player) monitorActivity).streamOptions.isEmpty()) {
                    ((Player) monitorActivity).streamOptions.add(new StreamOption("Auto", "ts", webResourceRequest.getUrl().toString(), webResourceRequest.getUrl().toString()));
                }
                // Capturing a URL does not block it; the request still goes to the default
                // handling so the page keeps loading.
                break;
        }
        // Modes 1 and 2 reach this line, as does any other mode; only mode 0 can return early with
        // an empty response.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Creates a mode 0 client for an embed player, equivalent to calling the main constructor with
     * mode 0.
     */
    public StreamWebViewClient(EmbedPlayer embedPlayer) {
        this.mode = 0;
        this.target = embedPlayer;
        HashMap hashMap = new HashMap();
    }
}
