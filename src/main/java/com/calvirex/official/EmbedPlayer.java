/*
 * Shows one web page full screen in landscape. onCreate reads the "url" extra and prepares the
 * data that StreamWebViewClient reads from this activity, then loads the page. Before the WebView
 * is built it fills escapedCode from the config's embed_error_code, reads the raw xml2 template,
 * and derives fallbackHtml and blockedHosts from them. So all of these are set before the first
 * load starts.
 */
package com.calvirex.official;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.calvirex.official.utils.MonitorActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

import app.config.AppConfig;

public class EmbedPlayer extends MonitorActivity {
    public String url;
    /**
     * Starts as ""; becomes null when the config gives no error code, and stays "" when reading or
     * escaping the code throws.
     */
    public String escapedCode = "";
    public StringBuilder template;
    public android.webkit.WebView webView;
    // Read by StreamWebViewClient mode 0: the page whose load error shows fallbackHtml ("" = no
    // fallback), and the hosts whose requests get an empty answer, each as ":::::" + host.
    public String embedUrl;
    public String fallbackHtml = "";
    public StringBuilder blockedHosts = new StringBuilder();

    @Override
    public final void onBackPressed() {
        // Back closes the activity at once; the WebView's page history is never stepped through.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppConfig.flagSecure) {
            // With flagSecure, the window content is excluded from screenshots and screen
            // recording.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The cutout mode is only set on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // NO_LIMITS lets the window extend past the screen bounds. SHORT_EDGES lets content
            // draw into a cutout on the short edges, which are the left and right sides in the
            // landscape orientation set below.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // requestWindowFeature has to run before setContentView; calling it after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Window window = getWindow();
        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        setContentView(R.layout.activity_stream_player);
        // The launching intent must carry extras with a "url" string, because getExtras() returns
        // null when there are none.
        url = getIntent().getExtras().getString("url");
        try {
            String errorCode = AppConfig.getConfig(this).getString("embed_error_code");
            // ESCAPE_HTML4 turns markup characters into entities, so the code shows as text inside
            // the HTML template. For example, "a<b & c" becomes "a&lt;b &amp; c".
            CharSequenceTranslator translator = StringEscapeUtils.ESCAPE_HTML4;
            String escaped;
            if (errorCode == null) {
                escaped = null;
            } else {
                try {
                    StringWriter writer = new StringWriter(errorCode.length() * 2);
                    translator.translate(errorCode, writer);
                    escaped = writer.toString();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            escapedCode = escaped;
        } catch (Exception ignored) {
        }
        template = new StringBuilder();
        // Each line is appended with "\n". On an IOException the template keeps what was read so
        // far, and the page still loads.
        try (InputStream inputStream = getResources().openRawResource(R.raw.xml2);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                template.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fallback page is the template with the escaped error code of the config; without
        // a code there is none. The blocked hosts are the config's comma-separated
        // embed_blocked_hosts.
        embedUrl = url;
        if (escapedCode != null && !escapedCode.isEmpty()) {
            fallbackHtml = template.toString().replace("{{embed_error_code}}", escapedCode);
        }
        try {
            // Example: a config value "a, ,b" splits into "a", " " and "b"; the blank part is
            // skipped, so blockedHosts becomes ":::::a:::::b".
            for (String host : AppConfig.getConfig(this).optString("embed_blocked_hosts").split(",")) {
                if (!host.trim().isEmpty()) {
                    blockedHosts.append(":::::").append(host.trim());
                }
            }
        } catch (Exception ignored) {
        }
        webView = findViewById(R.id.webview);
        // The client is set before loadUrl so that the first page load already goes through it.
        webView.setWebViewClient(new StreamWebViewClient(this));
        // http.agent is the system's default HTTP user agent, used here in place of the WebView's
        // own.
        String userAgent = System.getProperty("http.agent");
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);

    }

}
