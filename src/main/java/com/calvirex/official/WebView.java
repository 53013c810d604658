/*
 * Activity that shows the page named by the URL extra inside an android.webkit.WebView, with
 * JavaScript, DOM storage and script-opened windows allowed.
 */
package com.calvirex.official;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.calvirex.official.utils.MonitorActivity;

public class WebView extends MonitorActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_view);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);

        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(this, R.color.gradStart));
        Intent intent = getIntent();
        String url = intent.getExtras().getString("URL");

        // Fully qualified because this activity's own class name is WebView.
        android.webkit.WebView webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Uses the platform's default http.agent string as the user agent; if that property is
        // null, the WebView keeps its default.
        String userAgent = System.getProperty("http.agent");
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);

    }
    @Override
    public final void onBackPressed() {
        finish();
    }
}
