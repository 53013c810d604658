/*
 * Opens the in-app browser activity with a banner's url in the URL extra. It checks that the
 * WebView loaded exactly that address with JavaScript turned on, and that a back press finishes
 * the screen. The url comes from StubServer's banner list, read after the server config is saved.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job F18: a web banner's page in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Test
    public void webBannerOpensItsPage() {
        AppTestEnv.start();
        AppTestEnv.saveServerConfig(RuntimeEnvironment.getApplication());
        // The banner of content_type 2, with the extra the home's banner click puts
        String url = StubServer.data().list("banners").get(2).getAsJsonObject().get("url").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView.class).putExtra("URL", url);
        WebView screen = Robolectric.buildActivity(WebView.class, intent).setup().get();
        android.webkit.WebView page = screen.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the loaded URL instead of fetching the page.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
