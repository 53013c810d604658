/*
 * Test helpers around the app's Fetch-based download engine. downloads() asks the engine for its
 * list through a callback and turns that into a blocking call by idling the main looper; awaitAll
 * and idsWith build on it. download() goes through DownloadManagerHelper as a screen would, movie
 * and episode build the DownloadTarget metadata, and bytes reads a URL directly so files can be
 * compared. slowUrl starts one shared local HttpServer whose handler serves slowContent in 1 KB
 * chunks, supports resume by Range, and fails the first request for a /flaky/ path.
 */
package com.calvirex.official;

import android.content.Context;

import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.DownloadTarget;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/**
 * Test support of the downloads tests: what the engine holds (read through the app's own Fetch instance), the bytes
 * the server replacement serves, the ad token a user gets from the token page, and a slow file host for downloads that
 * must still be running when a test taps them (the server replacement sends each file in one piece).
 */
public final class DownloadTestSupport {
    /**
     * Created lazily by slowUrl under the class lock, and kept for the life of the JVM.
     */
    private static HttpServer slowHost;
    /**
     * Counts requests per path across all tests and is never cleared, so a /flaky/ path fails only
     * once per JVM and each test needs a fresh name.
     */
    private static final Map<String, Integer> REQUESTS = new ConcurrentHashMap<>();

    private DownloadTestSupport() {
    }

    /** The downloads the app's engine holds, as its screens get them. */
    public static List<DownloadInfo> downloads(Context context) {
        AtomicReference<List<DownloadInfo>> result = new AtomicReference<>();
        // The result arrives through a callback, so the blocking wait below idles the looper until
        // it has been set.
        DownloadManagerHelper.getFetch(context).getDownloads(result::set);
        AppTestEnv.idleUntil(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the engine holds count downloads, all in the status. */
    public static void awaitAll(Context context, int count, Status status, long timeoutMs) {
        // Each round asks the engine again, so the list reflects downloads added or finished
        // between rounds.
        AppTestEnv.idleUntil(() -> {
            List<DownloadInfo> list = downloads(context);
            // The count must match exactly, so an extra download in the same test keeps the wait
            // false.
            if (list.size() != count) {
                return false;
            }
            for (DownloadInfo info : list) {
                if (info.getStatus() != status) {
                    return false;
                }
            }
            return true;
        }, timeoutMs);
    }

    /** Starts a download as the app's screens do, with the target stored as its metadata. */
    public static void download(Context context, String name, String url, DownloadTarget target) {
        // The snackbar that says the download started needs a themed frame above its anchor, as on a screen.
        android.content.Context screen = new android.view.ContextThemeWrapper(context, R.style.AppTheme);
        android.view.View anchor = new android.view.View(screen);
        new android.widget.FrameLayout(screen).addView(anchor);
        // "mp4" is the extension that DownloadManagerHelper.getDownloadFile later takes with the
        // same name to find the file.
        DownloadManagerHelper.startDownload(context, anchor, name, "mp4", url, "", target);
    }

    public static DownloadTarget movie(int id, String title) {
        // The group key "movie_" plus the id gives each movie its own row on the Downloads screen.
        return new DownloadTarget("movie_" + id, title, StubServer.baseUrl() + "images/poster" + id + ".png", "Movie", title,
                "", StubServer.baseUrl() + "images/poster" + id + ".png", id, 0, 0);
    }

    public static DownloadTarget episode(int seriesId, String series, int season, int episode, String name) {
        // Every episode with the same seriesId shares the key "series_" plus the id (series 1
        // gives "series_1"), which the Downloads screen groups into one row.
        return new DownloadTarget("series_" + seriesId, series, StubServer.baseUrl() + "images/series" + seriesId + ".png",
                "Episode", "Episode " + episode + ": " + name, "Season " + season,
                StubServer.baseUrl() + "images/ep" + episode + ".png", seriesId, season, episode);
    }

    /** The bytes at the url (the file a download of it must end up holding). */
    public static byte[] bytes(String url) {
        try {
            // An HTTP error status makes getInputStream throw an IOException, which becomes an
            // AssertionError.
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toByteArray();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A visit to the ad-token page, as the user makes it in the browser: the links are unlocked for this address. */
    public static void visitTokenPage() {
        // Only the request matters here; the body is read and then dropped.
        bytes(StubServer.baseUrl() + "shortner/token/test");
    }

    /**
     * A file host on this machine that sends SIZE bytes slowly (about 6 s for the whole file), honouring
     * "Range: bytes=N-". Paths: /slow/NAME; /flaky/NAME fails its first request with 500.
     */
    public static String slowUrl(String path) {
        // The class lock keeps two tests from creating two servers.
        synchronized (DownloadTestSupport.class) {
            if (slowHost == null) {
                try {
                    // Port 0 lets the system pick a free port, which is read back from getAddress
                    // below.
                    slowHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                // A cached thread pool lets a paused transfer and a new ranged request be served
                // at the same time.
                slowHost.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
                slowHost.createContext("/", DownloadTestSupport::serveSlowly);
                slowHost.start();
            }
        }
        return "http://127.0.0.1:" + slowHost.getAddress().getPort() + "/" + path;
    }

    /**
     * 96 chunks of 1 KB, with a 60 ms pause after each, take about 5.8 s for the full file.
     */
    public static final int SIZE = 96 * 1024;

    /** The content the slow host sends: byte i is (i * 7) % 251. */
    public static byte[] slowContent() {
        byte[] body = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            // The pattern repeats every 251 bytes, so a resume at a wrong offset changes the bytes
            // unless the error is a multiple of 251.
            body[i] = (byte) ((i * 7) % 251);
        }
        return body;
    }

    private static void serveSlowly(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // merge returns the updated count, so the first request for a path sees 1.
        int count = REQUESTS.merge(path, 1, Integer::sum);
        if (path.startsWith("/flaky/") && count == 1) {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] body = slowContent();
        int start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the range is read: "bytes=40960-" gives start 40960 and a 206
            // reply of 98304 − 40960 = 57344 bytes.
            start = Integer.parseInt(range.substring(6, range.indexOf('-')));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (SIZE - 1) + "/" + SIZE);
            exchange.sendResponseHeaders(206, SIZE - start);
        } else {
            exchange.sendResponseHeaders(200, SIZE);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            // Chunks begin at the requested offset, so a resumed request receives only the rest of
            // the file.
            for (int i = start; i < SIZE; i += 1024) {
                out.write(body, i, Math.min(1024, SIZE - i));
                out.flush();
                Thread.sleep(60);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the send early, and the finally block still closes the exchange.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the download was paused: the client closed the connection
        } finally {
            exchange.close();
        }
    }

    /** True when a view under root (a screen's or a dialog's decor view) shows the text. */
    public static boolean shows(android.view.View root, String text) {
        return find(root, text) != null;
    }

    /** The first view under root that shows the text, or null. */
    public static android.widget.TextView find(android.view.View root, String text) {
        // Only shown views count, so text in a hidden view or under a hidden parent is skipped,
        // and the match must be exact.
        if (root instanceof android.widget.TextView && root.isShown()
                && ((android.widget.TextView) root).getText().toString().equals(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // The search is depth-first, with children in order, so the first match in layout
            // order is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ids of the downloads in the status. */
    public static List<Integer> idsWith(Context context, Status status) {
        List<Integer> ids = new ArrayList<>();
        // Each call fetches a fresh list from the engine.
        for (DownloadInfo info : downloads(context)) {
            if (info.getStatus() == status) {
                ids.add(info.getId());
            }
        }
        return ids;
    }
}
