/*
 * Tests EmbedPlayer under Robolectric using the stub server's data. Each test takes the first
 * movie's "Embed" link and opens the activity with it as the "url" extra. It then calls the
 * WebView client that the activity installed directly, passing hand-built requests and errors. A
 * config value set on the stub server reaches the app only after AppTestEnv.saveServerConfig, so
 * each config change is followed by that call before an activity is built. The embed_error_code
 * value is saved before every test and written back after it, because the tests change it in
 * shared stub data.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job F15: an "Embed" link's page in a WebView, its blocked hosts and its fallback page. */
@RunWith(RobolectricTestRunner.class)
public class EmbedPlayerTest {
    /**
     * Value returned by AppTestEnv.start(); the tests prefix it to paths they treat as belonging
     * to the embed page's own server.
     */
    private String base;
    /**
     * The embed_error_code element as it was before the test, so tearDown can put it back for
     * later tests.
     */
    private JsonElement errorCode;

    @Before
    public void setUp() {
        base = AppTestEnv.start();
        // The stub config must already hold this key: a missing key gives null here, and tearDown
        // would then fail on getAsString.
        errorCode = StubServer.data().config().get("embed_error_code");
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StubServer.data().setConfig("embed_error_code", errorCode.getAsString());
    }

    /** Opens the link as MovieDetails.playStream does for a stream of type "Embed". */
    private EmbedPlayer open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbedPlayer.class).putExtra("url", url);
        // setup() runs create, start and resume, so by the time it returns the WebView has been
        // given the link and has its client.
        return Robolectric.buildActivity(EmbedPlayer.class, intent).setup().get();
    }

    /** The first movie's link of type "Embed". */
    private String embedLink() {
        // Only movie 0 is searched, and the first link of type "Embed" wins; any later ones are
        // ignored.
        for (JsonElement link : StubServer.data().list("movies").get(0).getAsJsonObject().getAsJsonArray("links")) {
            if (link.getAsJsonObject().get("type").getAsString().equals("Embed")) {
                return link.getAsJsonObject().get("url").getAsString();
            }
        }
        // Fails the test instead of returning null when the fixture data has no such link.
        throw new AssertionError("no Embed link");
    }

    private static WebResourceRequest request(String url) {
        // Every request claims to be a main-frame GET with no gesture, redirect or headers, so the
        // URL is the only thing that differs between calls.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Same value as WebViewClient.ERROR_HOST_LOOKUP, the code WebView reports when a host name
     * cannot be resolved.
     */
    private static final WebResourceError HOST_LOOKUP = new WebResourceError() {
        @Override public int getErrorCode() { return -2; }
        @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    @Test
    public void embedLinkOpensInTheWebView() {
        String link = embedLink();
        EmbedPlayer embed = open(link);
        // The shadow records the URL passed to loadUrl, which proves the link is loaded unchanged.
        assertEquals(link, shadowOf(embed.webView).getLastLoadedUrl());
        assertTrue(embed.webView.getSettings().getJavaScriptEnabled());
        // Links inside the page stay in this view
        StreamWebViewClient client = (StreamWebViewClient) shadowOf(embed.webView).getWebViewClient();
        // A result of false from shouldOverrideUrlLoading lets the WebView load the URL itself
        // instead of handing it elsewhere.
        assertFalse(client.shouldOverrideUrlLoading(embed.webView, request(base + "embed/next")));
    }

    @Test
    public void blockedHostsGetNothingAndOnlyTheFailedPageShowsTheFallback() throws IOException {
        // The angle brackets and the ampersand let the test check that the code is HTML-escaped
        // when it is put into the fallback page.
        StubServer.data().setConfig("embed_error_code", "Error <153> & co");
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
        String link = embedLink();
        EmbedPlayer embed = open(link);
        StreamWebViewClient client = (StreamWebViewClient) shadowOf(embed.webView).getWebViewClient();
        // The page's script from an ad host (config embed_blocked_hosts) gets an empty answer; the video goes out
        WebResourceResponse blocked = client.shouldInterceptRequest(embed.webView, request("https://ads.embedhost.example/pop.js"));
        assertNotNull(blocked);
        // A read() of -1 on the first byte shows the response body is empty, not merely that a
        // response exists.
        assertEquals(-1, blocked.getData().read());
        // A null result means no substitute response, so WebView fetches the media itself.
        assertNull(client.shouldInterceptRequest(embed.webView, request(base + "media/embed_movie1.mp4")));
        // A failing part of the page leaves the page as it is
        client.onReceivedError(embed.webView, request("https://ads.embedhost.example/pop.js"), HOST_LOOKUP);
        // The error is for a sub-resource URL rather than the loaded link, so no
        // loadDataWithBaseURL call may be recorded.
        assertNull(shadowOf(embed.webView).getLastLoadDataWithBaseURL());
        // The page itself failing shows the fallback page with the config's code, escaped
        client.onReceivedError(embed.webView, request(link), HOST_LOOKUP);
        // The shadow keeps the arguments of the last loadDataWithBaseURL call; data is the HTML
        // string that was loaded.
        String fallback = shadowOf(embed.webView).getLastLoadDataWithBaseURL().data;
        // For example, "<153>" must appear as "&lt;153&gt;" and "&" as "&amp;"; the whole page is
        // passed as the assertion message so a failure shows it.
        assertTrue(fallback, fallback.contains("Error &lt;153&gt; &amp; co"));

        // Without a code in the config there is no fallback page
        StubServer.data().setConfig("embed_error_code", "");
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
        // A new activity reads the newly saved config, and its WebView shadow starts with no
        // recorded loadData call.
        EmbedPlayer plain = open(link);
        client = (StreamWebViewClient) shadowOf(plain.webView).getWebViewClient();
        client.onReceivedError(plain.webView, request(link), HOST_LOOKUP);
        assertNull(shadowOf(plain.webView).getLastLoadDataWithBaseURL());
    }
}
