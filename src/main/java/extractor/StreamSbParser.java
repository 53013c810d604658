package extractor;

import action.ActionWrapper;

import app.client.UrlCodec;

import net.ActionDispatcher;

import network.HttpClient;

import request.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import listener.Listener;

import callback.ResultCallback;

import model.StreamOption;

import resolver.StreamResolver;

public final class StreamSbParser extends StreamResolver implements Listener {
    public final String apiKey;
    public final String code;
    public final ResultCallback callback;
    public final int type;

    public StreamSbParser(String code, String apiKey, ResultCallback callback, int type) {
        this.type = type;
        this.code = code;
        this.apiKey = apiKey;
        this.callback = callback;
        // The resolver service's address and the receiver of its options (net.ActionDispatcher 13)
        this.baseUrl = code;
        this.player = callback;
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
            default:
                this.callback.onError();
                return;
        }
    }

    @Override
    public void parseSources(String body) {
        switch (this.type) {
            case 1:
                ArrayList options = new ArrayList();
                try {
                    JSONArray jsonArray = new JSONArray(body);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String quality = jsonArray.getJSONObject(i).getString("Quality");
                        String extension = jsonArray.getJSONObject(i).getString("extension");
                        String url = jsonArray.getJSONObject(i).getString("url");
                        String referer = jsonArray.getJSONObject(i).getString("referer");
                        if (extension.equals("StreamSB")) {
                            // StreamSB links are resolved through a second request
                            HttpClient.get("https://cloud.backend.example/app/api/streamsb/get_StreamSB_string.php?code=" + this.code).build().execute(new SourceParser(url, new ActionWrapper(this, 12), 6));
                        } else {
                            options.add(new StreamOption(quality, extension, url, referer));
                        }
                    }
                    this.callback.onResult(options);
                    return;
                } catch (JSONException e) {
                    this.callback.onError();
                    return;
                }
            default:
                RequestBuilder request = HttpClient.post(this.code + "/android/gdSources");
                request.addHeader("x-api-key", this.apiKey);
                request.bodyParameters.put("url", UrlCodec.encode(body));
                request.build().execute(new ActionDispatcher(this, 13));
                return;
        }
    }
}
