package extractor;

import android.os.Build;
import android.os.StrictMode;

import java.util.Base64;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.conscrypt.Conscrypt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class StreamTapeUtils {
    public static String extractRobotLink(String page) {
        Document document = Jsoup.parse(page);
        Elements scripts = Jsoup.parse(page).select("script");
        ArrayList tokens = null;
        if (scripts.toString().contains("&token=")) {
            tokens = new ArrayList();
            String pageScripts = scripts.toString();
            byte[] patternBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Base64.getDecoder().decode("JnRva2VuPShbXlxzXSopXCdcKQ==") : new byte[0];
            Matcher matcher = Pattern.compile(new String(patternBytes), Pattern.MULTILINE).matcher(pageScripts);
            tokens.add(matcher.find() ? matcher.group(1) : null);
        }
        Element robotLink = document.getElementById("robotlink");
        if (robotLink != null) {
            String linkText = robotLink.text();
            String prefix = linkText.substring(0, linkText.lastIndexOf("="));
            if (tokens != null) {
                return "https:/" + prefix + "=" + (String) tokens.get(tokens.size() - 1) + "&stream=1";
            }
        }
        return null;
    }

    public static String fetchPage(String url) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
        // Load the embed page from the mirror host
        String embedUrl = url;
        if (embedUrl.contains("streamtape.com")) {
            embedUrl = embedUrl.replace("streamtape.com", "stape.fun");
        }
        if (embedUrl.contains("/v/")) {
            embedUrl = embedUrl.replace("/v/", "/e/");
        }
        try {
            Headers headers = Headers.of(buildHeaders(url));
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
            String body = client.newCall(new Request.Builder().url(embedUrl).headers(headers).get().build()).execute().body().string();
            if (body.contains("Video not found!")) {
                return "Video not found!";
            }
            return body;
        } catch (Exception e) {
            return null;
        }
    }

    public static HashMap buildHeaders(String url) {
        HashMap headers = new HashMap();
        headers.put("authority", "stape.fun");
        headers.put("method", "GET");
        headers.put("path", "/e/" + url.split("/")[4]);
        headers.put("referer", "https://streamtape.com/");
        headers.put("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.131 Safari/537.36");
        return headers;
    }

    public static String resolveRedirect(String url) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestProperty("referer", "https://streamtape.com/");
            httpURLConnection.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:88.0) Gecko/20100101 Firefox/88.0");
            return new URL(httpURLConnection.getHeaderField("Location")).openConnection().getURL().toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
