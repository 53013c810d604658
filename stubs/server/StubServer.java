/*
 * Stand-in for the app's server (SERVER_URL of the remote config; none exists for this build) and
 * for the outside services the app reaches (region lookup, ad-token shortener, licensed link
 * resolver, music config, YouTube): a small HTTP server on a loopback port chosen at start, with its
 * own data (stubs/server/data.json). Endpoints and replies: stubs/server/README.md.
 *
 * StubServer.start() is idempotent and returns the base URL "http://127.0.0.1:PORT/"; the app's
 * API base is that URL + "android/". start() also installs the redirects of the outside hosts
 * listed in stubs/server/redirects.properties (once per JVM, see Redirects).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class StubServer {
    private static HttpServer server;
    private static String baseUrl;
    private static StubData data;
    private static final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {}

    /** Starts the server once (later calls return at once) and returns its base URL. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            StubData d = new StubData(readStubFile("server/data.json"), url);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's dispatcher thread does not keep the JVM alive.
            Thread starter = new Thread(s::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            data = d;
            baseUrl = url;
            server = s;
            Properties hosts = new Properties();
            hosts.load(new java.io.StringReader(readStubFile("server/redirects.properties")));
            Redirects.install(url, hosts);
            return url;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** The base URL "http://127.0.0.1:PORT/" (starts the server if needed). */
    public static String baseUrl() {
        return start();
    }

    /** The server's data, to read or change from tests (starts the server if needed). */
    public static StubData data() {
        start();
        return data;
    }

    /** "METHOD /path" of every request so far, oldest first. */
    public static List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    // ---------------------------------------------------------------- files and settings

    /** The stubs/ directory: system property stubs.dir, else found upwards from the working dir. */
    public static File stubsDir() {
        String prop = System.getProperty("stubs.dir");
        if (prop != null) return new File(prop);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server/data.json");
            if (candidate.isFile()) return new File(dir, "stubs");
        }
        throw new IllegalStateException("stubs/server/data.json not found from " + System.getProperty("user.dir")
                + " (set -Dstubs.dir=...)");
    }

    static String readStubFile(String relative) throws IOException {
        return new String(Files.readAllBytes(new File(stubsDir(), relative).toPath()), StandardCharsets.UTF_8);
    }

    /** jwt_secret of the app's settings file config.properties (class path, else src/main/resources). */
    static String jwtSecret() throws IOException {
        Properties p = new Properties();
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("config.properties");
        if (in == null) {
            File f = new File(stubsDir().getParentFile(), "src/main/resources/config.properties");
            if (f.isFile()) in = new FileInputStream(f);
        }
        if (in == null) throw new IOException("config.properties not found");
        try (InputStream stream = in) {
            p.load(stream);
        }
        String secret = p.getProperty("jwt_secret");
        if (secret == null) throw new IOException("config.properties has no jwt_secret");
        return secret;
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            log.add(req.method + " " + ex.getRequestURI());
            List<String> p = req.segments;
            String first = p.isEmpty() ? "" : p.get(0);
            switch (first) {
                case "android":
                    AndroidApi.handle(req, data, baseUrl);
                    break;
                case "media":
                    sendMedia(req, p.size() > 1 ? p.get(p.size() - 1) : "file.mp4");
                    break;
                case "images":
                case "assets":
                    // Every path under images/ or assets/ gets a PNG with status 200, even when it
                    // names a file that does not exist. A real image host would answer 404 for
                    // such a file.
                    req.send(200, "image/png", StubMedia.png(req.path));
                    break;
                case "embed":
                    // Like an embed host's page, it also pulls a pop-up script from an ad host (config embed_blocked_hosts).
                    req.html(200, "<html><body style=\"margin:0;background:#000\"><video controls autoplay width=\"100%\" src=\""
                            + baseUrl + "media/embed_" + (p.size() > 1 ? p.get(1) : "video") + ".mp4\"></video>"
                            + "<script src=\"https://ads.embedhost.example/pop.js\"></script></body></html>");
                    break;
                case "pages":
                    req.html(200, "<html><body><h2>" + (p.size() > 1 ? p.get(1) : "page") + "</h2><p>Local test page.</p></body></html>");
                    break;
                case "shortner":
                    shortener(req);
                    break;
                case "resolver":
                    refuseLicence(req);
                    break;
                case "music":
                    music(req);
                    break;
                case "youtube":
                    youtube(req);
                    break;
                case "ip-api":
                    JsonObject geo = new JsonObject();
                    geo.addProperty("status", "success");
                    // The country is data.countryCode() for every caller, and status is always
                    // success. Unlike ip-api, which looks up the address it is given, only query
                    // reflects the client.
                    geo.addProperty("countryCode", data.countryCode());
                    geo.addProperty("query", req.client);
                    req.json(200, geo.toString());
                    break;
                case "streamtape":
                    // Every streamtape path gets this same not-found page, whatever video it
                    // names, so no link on that host ever resolves to a playable video here.
                    req.html(200, "<html><body><h1>Video not found!</h1></body></html>");
                    break;
                case "":
                    req.text(200, "stub server");
                    break;
                default:
                    req.text(404, "Not Found");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Media with Range support ("bytes=N-" and "bytes=N-M" give 206). */
    private static void sendMedia(Req req, String name) throws IOException {
        Object[] media = StubMedia.media(name);
        byte[] body = (byte[]) media[1];
        HttpExchange ex = req.exchange;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).split("-", -1);
            long start = r[0].isEmpty() ? Math.max(0, body.length - Long.parseLong(r[1])) : Long.parseLong(r[0]);
            long end = r[0].isEmpty() || r[1].isEmpty() ? body.length - 1 : Math.min(Long.parseLong(r[1]), body.length - 1);
            if (start >= body.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                req.send(416, (String) media[0], new byte[0]);
                return;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(body, (int) start, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            req.send(206, (String) media[0], part);
            return;
        }
        req.send(200, (String) media[0], body);
    }

    /** Ad-token shortener: a token is granted per client address by a visit to the token page. */
    private static void shortener(Req req) throws IOException {
        String action = req.segments.size() > 1 ? req.segments.get(1) : "";
        JsonObject o = new JsonObject();
        switch (action) {
            case "registerDevice":
                o.addProperty("status", true);
                o.addProperty("message", "Device registered successfully.");
                req.json(200, o.toString());
                return;
            case "verifyToken":
                tokenStatus(req);
                return;
            case "token":
                data.grantToken(req.client);
                req.html(200, "<html><body><h2>Token activated</h2><p>You can return to the app.</p></body></html>");
                return;
            default:
                req.text(404, "Not Found");
        }
    }

    /**
     * shortner/verifyToken/{key}, android/verifyDeviceToken/{deviceId}, android/getMovieLinks/{hash}:
     * valid while the client's address holds a token from the token page, for token_hours.
     */
    static void tokenStatus(Req req) throws IOException {
        boolean valid = data.hasToken(req.client);
        JsonObject o = new JsonObject();
        o.addProperty("status", valid);
        o.addProperty("message", valid ? "Token is valid." : "Token has expired.");
        req.json(200, o.toString());
    }

    /** The licensed link resolvers are an outside licence service: their stand-in always refuses. */
    static void refuseLicence(Req req) throws IOException {
        req.json(403, "{\"status\":false,\"message\":\"Invalid license code.\"}");
    }

    private static void music(Req req) throws IOException {
        String page = req.segments.size() > 1 ? req.segments.get(1) : "";
        if (page.equals("config")) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.addProperty("is_enable", data.musicEnabled());
            o.addProperty("music_home_url", baseUrl + "music/home");
            req.json(200, o.toString());
            return;
        }
        // The page tells the app's bridge (NativeMedia, present when opened with isapp=1) what plays.
        req.html(200, "<html><body><h2>Music</h2><audio id=\"audioPlayer\" controls src=\"" + baseUrl
                + "media/song1.mp4\"></audio><script>var a=document.getElementById('audioPlayer');"
                + "var currentSongIndex=0,allSongs=[1];function playNext(x){}function playSong(x){}"
                + "function tell(s){if(window.NativeMedia)NativeMedia.updateState(s,Math.round(a.currentTime*1000));}"
                + "a.onplay=function(){if(window.NativeMedia)NativeMedia.updateMetadata('Sample Album','Sample Artist','"
                + baseUrl + "images/song1.png','Sample Song',Math.round((a.duration||0)*1000));tell('playing');};"
                + "a.onpause=function(){tell('paused');};"
                + "a.ontimeupdate=function(){if(window.NativeMedia)NativeMedia.updatePosition(Math.round(a.currentTime*1000));};"
                + "</script></body></html>");
    }

    /** YouTube stand-in: streams of a watch URL for the NewPipe stand-in, and watch pages. */
    private static void youtube(Req req) throws IOException {
        String sub = req.segments.size() > 1 ? req.segments.get(1) : "";
        if (sub.equals("streams")) {
            String url = req.param("url");
            if (url == null) {
                req.text(400, "Invalid Request");
                return;
            }
            req.json(200, youtubeStreams(url).toString());
            return;
        }
        // A watch page holds only a bare video tag pointing at the silent 360p file. None of the
        // markup or player data of a real YouTube watch page is present, so anything scraping
        // those pages finds nothing to parse.
        String v = req.param("v") != null ? req.param("v") : sub;
        req.html(200, "<html><head><title>" + v + "</title></head><body><video src=\"" + baseUrl + "media/yt_" + v
                + "_360.mp4\"></video></body></html>");
    }

    /** {id, title, hls_manifest_url, video_streams[{resolution, format, url}], audio_streams[...]} */
    static JsonObject youtubeStreams(String watchUrl) {
        String id = watchUrl;
        int v = watchUrl.indexOf("v=");
        if (v >= 0) id = watchUrl.substring(v + 2).split("&")[0];
        else if (watchUrl.contains("/")) id = watchUrl.substring(watchUrl.lastIndexOf('/') + 1);
        id = id.replaceAll("[^A-Za-z0-9_-]", "");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", "Video " + id);
        o.addProperty("hls_manifest_url", baseUrl + "media/yt_" + id + ".m3u8");
        JsonArray videos = new JsonArray();
        for (String res : new String[]{"360p", "720p"}) {
            JsonObject s = new JsonObject();
            s.addProperty("resolution", res);
            s.addProperty("format", "MPEG_4");
            s.addProperty("url", baseUrl + "media/yt_" + id + "_" + res + ".mp4");
            videos.add(s);
        }
        o.add("video_streams", videos);
        JsonArray audios = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("format", "M4A");
        a.addProperty("bitrate", 128000);
        a.addProperty("url", baseUrl + "media/yt_" + id + "_audio.mp4");
        audios.add(a);
        o.add("audio_streams", audios);
        return o;
    }

    // ---------------------------------------------------------------- request and reply

    /** One request: method, path segments, parameters (query and form body), client address. */
    static final class Req {
        final HttpExchange exchange;
        final String method;
        final String path;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final String client;

        Req(HttpExchange ex) throws IOException {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            // Empty segments are dropped: the app joins "…/android/" and "/imageProxy/" into "//".
            for (String s : path.split("/")) {
                if (!s.isEmpty()) segments.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            }
            parseForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.size() > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
            this.client = ex.getRemoteAddress().getAddress().getHostAddress();
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        /** Form decoding; a malformed escape keeps the text as sent. */
        private static String decode(String s) throws IOException {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        void text(int status, String body) throws IOException {
            send(status, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }

        void json(int status, String body) throws IOException {
            send(status, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }

        void html(int status, String body) throws IOException {
            send(status, "text/html; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            boolean head = "HEAD".equals(method);
            if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }
}
