// Stand-in for the video site (YouTube) behind the NewPipe extractor and the YouTube player service: its streams come from the server replacement (stubs/server).
package site;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the video site's streams come from: GET &lt;site&gt;streams?url=&lt;watch url&gt; answers
 * {hls_manifest_url, video_streams: [{resolution, format, url}]} (stubs/server/README.md). The
 * site is the "youtube/" part of the server replacement running in this process.
 */
public final class VideoSite {
    /** Set by the server replacement (stubs/server) to its base URL once it runs in this process. */
    private static final String SERVER_PROPERTY = "stubserver.redirects.installed";
    /**
     * Takes any run of six or more id characters after one of these markers as the id, unlike the
     * site itself, whose video ids are always eleven characters long, so a shorter run, or a
     * longer run taken whole, still counts as an id here.
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:[?&]v=|youtu\\.be/|/embed/|/shorts/|/live/|/v/)([A-Za-z0-9_-]{6,})");

    private VideoSite() {
    }

    public static String getSiteUrl() throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            return (server.endsWith("/") ? server : server + "/") + "youtube/";
        }
        throw new IOException("The video site's address is not set (the server replacement is not running)");
    }

    /** The address that answers with the streams of a watch address. */
    public static String streamsUrl(String watchUrl) throws IOException {
        try {
            return getSiteUrl() + "streams?url=" + URLEncoder.encode(watchUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The video id in a watch, short, embed or live address; null when there is none. */
    public static String videoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The watch address of a video id, as the site names its videos. */
    public static String watchUrl(String videoId) {
        return "https://www.youtube.com/watch?v=" + videoId;
    }

    /** The live (HLS) manifest in the site's answer, or null. */
    public static String hlsManifestUrl(String answer) {
        JsonObject object = parseObject(answer);
        return object != null ? text(object, "hls_manifest_url") : null;
    }

    /** One progressive stream of the answer. */
    public static final class Stream {
        public final String url;
        public final String resolution;
        public final String format;

        Stream(String url, String resolution, String format) {
            this.url = url;
            this.resolution = resolution;
            this.format = format;
        }
    }

    /** The video streams in the site's answer, in its order. */
    public static List<Stream> videoStreams(String answer) {
        List<Stream> list = new ArrayList<>();
        JsonObject object = parseObject(answer);
        JsonElement streams = object != null ? object.get("video_streams") : null;
        if (streams == null || !streams.isJsonArray()) {
            return list;
        }
        for (JsonElement element : streams.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject stream = element.getAsJsonObject();
            String url = text(stream, "url");
            if (url == null || url.isEmpty()) {
                continue;
            }
            String resolution = text(stream, "resolution");
            String format = text(stream, "format");
            list.add(new Stream(url, resolution != null ? resolution : "", format != null ? format : ""));
        }
        return list;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static JsonObject parseObject(String answer) {
        try {
            JsonElement element = JsonParser.parseString(answer);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
