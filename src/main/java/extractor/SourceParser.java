package extractor;

import resolver.MediaLinks;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import listener.Listener;

import callback.ResultCallback;

import model.StreamOption;

import app.client.UrlCodec;

import streamsb.StreamSbState;

public final class SourceParser implements Listener {
    public final ResultCallback callback;
    public final int type;
    public final String pageUrl;

    public SourceParser(String pageUrl, ResultCallback callback, int type) {
        this.type = type;
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    @Override
    public final void onFailure() {
        switch (this.type) {
            case 0:
                this.callback.onError();
                return;
            case 1:
                this.callback.onError();
                return;
            case 2:
                this.callback.onError();
                return;
            case 3:
                this.callback.onError();
                return;
            case 4:
                this.callback.onError();
                return;
            case 5:
                this.callback.onError();
                return;
            case 6:
                this.callback.onError();
                break;
            case 7:
                this.callback.onError();
                break;
            case 8:
                this.callback.onError();
                return;
            case 9:
                this.callback.onError();
                return;
            case 10:
                this.callback.onError();
                return;
            default:
                this.callback.onError();
                return;
        }
    }

    @Override
    public void parseSources(String body) {
        switch (this.type) {
            case 1: {
                ArrayList options = new ArrayList();
                try {
                    JSONArray jsonArray = new JSONArray(body);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        options.add(new StreamOption(jsonArray.getJSONObject(i).getString("Quality"), jsonArray.getJSONObject(i).getString("extension"), jsonArray.getJSONObject(i).getString("url"), this.pageUrl));
                    }
                    this.callback.onResult(options);
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.callback.onError();
                }
                return;
            }
            case 2: {
                ArrayList options = new ArrayList();
                String lowQualityUrl = FacebookUtils.extractVideoUrl(body, false);
                String referer = this.pageUrl;
                if (lowQualityUrl != null) {
                    options.add(new StreamOption("Low Quality", "mp4", lowQualityUrl, referer));
                }
                String highQualityUrl = FacebookUtils.extractVideoUrl(body, true);
                if (highQualityUrl != null) {
                    options.add(new StreamOption("High Quality", "mp4", highQualityUrl, referer));
                }
                this.callback.onResult(options);
                return;
            }
            case 3: {
                try {
                    String url = MediaLinks.extractUrl(body);
                    ArrayList options = new ArrayList();
                    options.add(new StreamOption("Normal", "mp4", url, this.pageUrl));
                    this.callback.onResult(options);
                } catch (Exception e) {
                    this.callback.onError();
                }
                return;
            }
            case 5: {
                Document document = Jsoup.parse(body);
                try {
                    String html = document.html();
                    ArrayList options = new ArrayList();
                    Matcher matcher = Pattern.compile("<\\s*meta\\s+property=\\\"og:url\\\"\\s+content=\\\"([^\\\"]*)", Pattern.CASE_INSENSITIVE).matcher(html);
                    if (matcher.find()) {
                        String downloadUrl = Jsoup.parse(matcher.group(1).replaceAll("(?i)com/redir", "com/download")).text();
                        options.add(new StreamOption("Normal", "mp4", downloadUrl, this.pageUrl));
                        this.callback.onResult(options);
                    } else {
                        this.callback.onError();
                    }
                } catch (Exception e) {
                    this.callback.onError();
                }
                return;
            }
            case 6: {
                String url = this.pageUrl;
                String code = url.contains(".html") ? url.replace(".html", "").substring(url.replace(".html", "").lastIndexOf("/") + 1) : url.substring(url.lastIndexOf("/") + 1);
                StreamSbState.code = code;
                Matcher matcher = Pattern.compile("^(?:https?:\\/\\/)?(?:[^@\\n]+@)?(?:www\\.)?([^:\\/\\n?]+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(url);
                StreamSbState.host = matcher.find() ? matcher.group(0) : null;
                // Each token is a binary string turned into hex before it goes into the request path
                String firstBinary = StreamSbState.toBinary(StreamSbState.padding() + "||" + StreamSbState.code + "||" + StreamSbState.padding() + "||streamsb");
                String firstHex = new BigInteger(firstBinary, 2).toString(16);
                String secondBinary = StreamSbState.toBinary(StreamSbState.padding() + "||" + StreamSbState.padding() + "||" + StreamSbState.padding() + "||streamsb");
                String secondHex = new BigInteger(secondBinary, 2).toString(16);
                String thirdBinary = StreamSbState.toBinary(StreamSbState.padding() + "||" + secondHex + "||" + StreamSbState.padding() + "||streamsb");
                String thirdHex = new BigInteger(thirdBinary, 2).toString(16);
                StringBuilder sb = new StringBuilder();
                sb.append(StreamSbState.host).append("/").append(body).append("/");
                String streamPath = sb.append(firstHex).append("/").append(thirdHex).toString();
                ArrayList options = new ArrayList();
                options.add(new StreamOption("MultiQuality", "m3u8", "https://cloud.backend.example/app/api/streamsb/get_streamsb_url.php?url=" + UrlCodec.encode(streamPath), url));
                this.callback.onResult(options);
                return;
            }
            case 7: {
                Document document = Jsoup.parse(body);
                try {
                    Elements rows = document.getElementsByTag("tbody").get(0).getElementsByTag("tr");
                    ArrayList options = new ArrayList();
                    for (int i = 0; i < rows.size(); i++) {
                        Element row = rows.get(i);
                        Matcher matcher = Pattern.compile("preview_video\\('(.*)'", Pattern.MULTILINE).matcher(row.html());
                        String videoUrl = matcher.find() ? matcher.group(1) : null;
                        Elements cells = row.getElementsByTag("td");
                        String resolution = null;
                        int j = 0;
                        // The first plain-text cell containing an "x" holds the resolution
                        while (j < cells.size()) {
                            String cell = cells.get(j).html();
                            if (cell.startsWith("<") || !cell.contains("x")) {
                                j++;
                                continue;
                            }
                            resolution = cell.contains(" ") ? cell.replace(" ", "") : cell;
                            break;
                        }
                        if (videoUrl != null && resolution != null) {
                            options.add(new StreamOption(resolution, "mp4", videoUrl, this.pageUrl));
                        }
                    }
                    this.callback.onResult(options);
                } catch (Exception e) {
                    this.callback.onError();
                }
                return;
            }
            case 8: {
                Matcher matcher = Pattern.compile("al_video.php', ?(\\{.*])", Pattern.MULTILINE).matcher(body);
                String playerData = matcher.find() ? matcher.group(1) : null;
                if (playerData == null) {
                    this.callback.onError();
                    return;
                }
                Matcher paramsMatcher = Pattern.compile("\\}, ?(.*)", Pattern.MULTILINE).matcher(playerData);
                String paramsJson = paramsMatcher.find() ? paramsMatcher.group(1) : null;
                if (paramsJson == null) {
                    this.callback.onError();
                    return;
                }
                try {
                    JSONArray params = new JSONArray(paramsJson).getJSONObject(4).getJSONObject("player").getJSONArray("params");
                    ArrayList options = new ArrayList();
                    JSONObject jsonObject = params.getJSONObject(0);
                    if (jsonObject.has("url240")) {
                        options.add(new StreamOption("240p", "mp4", jsonObject.getString("url240"), this.pageUrl));
                    }
                    if (jsonObject.has("url360")) {
                        options.add(new StreamOption("360p", "mp4", jsonObject.getString("url360"), this.pageUrl));
                    }
                    if (jsonObject.has("url480")) {
                        options.add(new StreamOption("480p", "mp4", jsonObject.getString("url480"), this.pageUrl));
                    }
                    if (jsonObject.has("url720")) {
                        options.add(new StreamOption("720p", "mp4", jsonObject.getString("url720"), this.pageUrl));
                    }
                    if (jsonObject.has("url1080")) {
                        options.add(new StreamOption("1080p", "mp4", jsonObject.getString("url1080"), this.pageUrl));
                    }
                    this.callback.onResult(options);
                } catch (JSONException e) {
                    this.callback.onError();
                }
                return;
            }
            case 9: {
                try {
                    JSONArray progressive = new JSONObject(body).getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
                    ArrayList options = new ArrayList();
                    for (int i = 0; i < progressive.length(); i++) {
                        JSONObject jsonObject = progressive.getJSONObject(i);
                        options.add(new StreamOption(jsonObject.getString("quality"), "mp4", jsonObject.getString("url"), this.pageUrl));
                    }
                    this.callback.onResult(options);
                } catch (JSONException e) {
                    this.callback.onError();
                }
                return;
            }
            case 10: {
                ArrayList options = new ArrayList();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.has("assets")) {
                        JSONArray files = jsonObject.getJSONObject("assets").getJSONArray("Files");
                        for (int i = 0; i < files.length(); i++) {
                            if (files.getJSONObject(i).getString("Format").equals("HLS_PremiumHD")) {
                                options.add(new StreamOption("Standerd", "m3u8", files.getJSONObject(i).getString("URL"), this.pageUrl));
                            }
                        }
                        if (options.isEmpty()) {
                            // Fall back to the first HLS playlist in the list
                            for (int j = 0; j < files.length(); j++) {
                                if (files.getJSONObject(j).getString("URL").contains(".m3u8")) {
                                    if (options.isEmpty()) {
                                        options.add(new StreamOption("Standerd", "m3u8", files.getJSONObject(j).getString("URL"), this.pageUrl));
                                    } else {
                                        j = files.length();
                                    }
                                }
                            }
                            this.callback.onResult(options);
                        } else {
                            this.callback.onResult(options);
                        }
                    } else {
                        this.callback.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.callback.onError();
                }
                return;
            }
            default: {
                Matcher matcher = Pattern.compile("sources: ?\\[\"(.*?)\"", Pattern.MULTILINE).matcher(body);
                ArrayList options = new ArrayList();
                if (matcher.find()) {
                    options.add(new StreamOption("Normal", "mp4", matcher.group(1), this.pageUrl));
                    this.callback.onResult(options);
                } else {
                    this.callback.onError();
                }
                return;
            }
        }
    }

    private final void cleanup() {
    }
}
