/*
 * Runs as a two-stage chain. The five-argument constructor only records a link. The licence
 * constructor copies that link's source, url, timeout and debug flag, then sends the licence POST
 * at once. On acceptance, the inner task's resolve picks a strategy by source name. StreamTape and
 * the licence check report through onResult and onError, which hide Player.loadingDialog and call
 * the Player on its UI thread. The other branches hand this task or the Player to helpers that
 * report onward.
 */
package resolver;

import android.net.Uri;
import android.util.Log;

import com.calvirex.official.Player;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.status.callback.TypedWrapper;
import callback.ResultCallback;
import extractor.SourceParser;
import extractor.StreamRequest;
import extractor.StreamSbParser;
import extractor.StreamTapeUtils;
import holder.MultiHolder;
import listener.Listener;
import model.StreamOption;
import net.Dispatcher;
import net.DoodStreamPage;
import network.HttpClient;
import request.RequestBuilder;

/**
 * The link resolver of the Player's file-host sources (GoogleDrive, DoodStream, StreamTape, ...).
 *
 * It is a licensed service: the outer task (licence code, resolver address and key) first asks the
 * resolver to accept the licence, POST {resolverUrl} with license_code, source and url, header
 * x-api-key. Only an answer {"status": true} lets the inner task (source, url) resolve the link:
 * with the resolver (Drive files), or from the host's page with the extractors. A refusal (any
 * other answer, an error status, no answer) closes the player as a failed load does.
 *
 * The options found go to the Player's quality list (Player.onSourcesLoaded), on its UI thread.
 */
public final class ResolverTask implements ResultCallback {
    private static final String TAG = "ResolverTask";

    /**
     * The Player whose UI thread, loading dialog and source callbacks every outcome uses.
     */
    public final Player player;
    // The licence check (outer task)
    public final String licenseCode;
    public final String resolverUrl;
    public final String resolverKey;
    /**
     * The inner task, set only on the outer task. The accepted licence calls resolve on it.
     */
    public final ResolverTask task;
    // The link (inner task)
    public final String source;
    public final String url;
    public final int timeoutSeconds;
    public final boolean debug;

    /** Asks the resolver to accept the licence, then runs task. */
    public ResolverTask(Player player, String licenseCode, String resolverUrl, String resolverKey, ResolverTask task) {
        this.player = player;
        this.licenseCode = licenseCode;
        this.resolverUrl = resolverUrl;
        this.resolverKey = resolverKey;
        this.task = task;
        // Copied from the inner task, so the licence POST sends the same source and url and uses
        // its timeout. A null task throws NullPointerException here.
        this.source = task.source;
        this.url = task.url;
        this.timeoutSeconds = task.timeoutSeconds;
        this.debug = task.debug;
        // Called last, so every field the request and its listener read is already assigned. The
        // reply arrives later, on the main thread.
        checkLicense();
    }

    /** The link to resolve: its host name (the Player's source) and URL; requests time out after timeoutSeconds. */
    public ResolverTask(Player player, String source, String url, int timeoutSeconds, boolean debug) {
        this.player = player;
        // No licence data: this object is passed as the task of the licence constructor and sends
        // nothing itself.
        this.licenseCode = null;
        this.resolverUrl = null;
        this.resolverKey = null;
        this.task = null;
        this.source = source;
        this.url = url;
        this.timeoutSeconds = timeoutSeconds;
        this.debug = debug;
    }

    private void checkLicense() {
        // A POST with form fields, so RequestBuilder sends them url-encoded. A timeout of 0 or
        // less leaves only the client's default limits.
        RequestBuilder request = HttpClient.post(resolverUrl).timeout(timeoutSeconds);
        // String.valueOf turns null into the text "null" rather than failing, so a missing key or
        // code is still sent.
        request.addHeader("x-api-key", String.valueOf(resolverKey));
        request.bodyParameters.put("license_code", String.valueOf(licenseCode));
        request.bodyParameters.put("source", String.valueOf(source));
        request.bodyParameters.put("url", String.valueOf(url));
        request.build().execute(new Listener() {
            @Override
            public void onFailure() {
                log("licence refused");
                onError();
            }

            @Override
            public void parseSources(String body) {
                boolean accepted;
                try {
                    // optBoolean accepts true or the string "true". A missing key, any other
                    // value, or a reply that is not a JSON object gives false; for example
                    // {"status":"yes"} is refused.
                    accepted = new JSONObject(body).optBoolean("status", false);
                } catch (JSONException e) {
                    accepted = false;
                }
                if (accepted) {
                    // Passes the outer task, because only it holds resolverUrl and resolverKey,
                    // which the Drive branch needs.
                    task.resolve(ResolverTask.this);
                } else {
                    log("licence refused: " + body);
                    onError();
                }
            }
        });
    }

    /** Resolves the link once the licence was accepted (license: the outer task). */
    public void resolve(ResolverTask license) {
        log("resolving " + source + " " + url);
        // A null source throws NullPointerException in the switch. Names not listed here fall to
        // the default page parser.
        switch (source) {
            // Drive links are resolved by the resolver service at the root of its address (see
            // baseOf), authenticated with the same key as the licence check.
            case "GoogleDrive":
                // The resolver lists the file's qualities (StreamSbParser default, ActionDispatcher 13)
                new StreamSbParser(baseOf(license.resolverUrl), license.resolverKey, this, 0).parseSources(url);
                return;
            case "StreamTape":
                // The StreamTape helpers return their results directly, so they run on a plain
                // thread. A null at any step skips the later steps, and only the part posted to
                // the UI thread touches the player.
                new Thread(() -> {
                    String page = StreamTapeUtils.fetchPage(url);
                    String link = page == null ? null : StreamTapeUtils.extractRobotLink(page);
                    String stream = link == null ? null : StreamTapeUtils.resolveRedirect(link);
                    // Exactly one of onError or onResult runs for this link.
                    player.runOnUiThread(() -> {
                        if (stream == null) {
                            onError();
                        } else {
                            ArrayList options = new ArrayList();
                            options.add(new StreamOption("Normal", "mp4", stream, "https://streamtape.com/"));
                            onResult(options);
                        }
                    });
                }).start();
                return;
            case "DoodStream":
                // The page's scraper (Dispatcher kind 9) finds its pass_md5 request; its answer gives
                // the stream (Relay 12, ActionDispatcher 12)
                RequestBuilder page = HttpClient.get(url);
                // The page GET gets the same timeout. Its scraper receives this task as the
                // listener inside DoodStreamPage.
                page.timeout(timeoutSeconds);
                page.build().execute(new Dispatcher(new DoodStreamPage(url, this), 9));
                return;
            case "Fembed":
                // The host's source API answers {data:[{label, file}]} (TypedWrapper 13, then the
                // Player through TypedWrapper's MultiHolder branch)
                Uri link = Uri.parse(url);
                // The file id is the last path segment, and the API address keeps the link's
                // scheme and host. For example, a link with path /v/abc123 asks /api/source/abc123
                // on the same host.
                String id = link.getLastPathSegment();
                // This task is not passed on: the MultiHolder carries the Player, so replies on
                // this path reach the Player without onResult or onError.
                new StreamRequest(link.getScheme() + "://" + link.getHost() + "/api/source/" + id, url,
                        new TypedWrapper(new MultiHolder(url, source, player, 0), 0)).execute();
                return;
            default:
                // Every other source: fetch the page (or Vimeo's config) with a Referer, and let
                // the SourceParser type chosen by parserType read it.
                page(pageUrl(), new SourceParser(url, this, parserType()));
        }
    }

    /** Which SourceParser reads the host's page. */
    private int parserType() {
        // Several hosts share a parser; for example, Dropbox, Onedrive and Twitter all use 3.
        switch (source) {
            case "Facebook":
                return 2;
            case "Dropbox":
            case "Onedrive":
            case "Twitter":
                return 3;
            case "MediaShore":
                return 5;
            case "Yandex":
                return 7;
            case "VK":
                return 8;
            case "Vimeo":
                return 9;
            case "Voot":
                return 10;
            default:
                // A page with "sources: [...]" (Dailymotion, Fembed mirrors, MixDrop, OKru, ...)
                return 0;
        }
    }

    /** The address whose answer the parser reads: Vimeo's player config for a Vimeo link, else the link. */
    private String pageUrl() {
        if (source.equals("Vimeo")) {
            // Example: a Vimeo link whose last path segment is 123 asks the player's
            // video/123/config address.
            return "https://player.vimeo.com/video/" + Uri.parse(url).getLastPathSegment() + "/config";
        }
        return url;
    }

    private void page(String address, Listener listener) {
        // The Referer is always the original link, including when the Vimeo config address is
        // fetched.
        HttpClient.get(address).addHeader("Referer", url).timeout(timeoutSeconds).build().execute(listener);
    }

    /** The resolver's host: the scheme and authority of its address. */
    private static String baseOf(String address) {
        Uri uri = Uri.parse(address);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    private void log(String message) {
        // Messages, including refused licence reply bodies, are written only when debug is true.
        if (debug) {
            Log.d(TAG, message);
        }
    }

    /**
     * Both callbacks hide the shared static loading dialog before notifying the Player, so the
     * dialog closes however the load ends. Because they post to the UI thread themselves, any
     * thread may call them.
     */
    @Override
    public void onResult(ArrayList list) {
        player.runOnUiThread(() -> {
            Player.loadingDialog.hide();
            player.onSourcesLoaded(list);
        });
    }

    /**
     * Called from the licence listener and from the StreamTape branch.
     */
    @Override
    public void onError() {
        player.runOnUiThread(() -> {
            Player.loadingDialog.hide();
            player.onLoadFailed();
        });
    }
}
