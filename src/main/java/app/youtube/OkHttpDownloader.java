/*
 * Runs NewPipe extractor requests on the given OkHttp client and converts each answer into the
 * extractor's Response. execute builds the request with a fixed desktop Firefox User-Agent and
 * lets the extractor's own headers replace any header of the same name. It then runs the call
 * synchronously on the calling thread and reads the whole body as a string before the OkHttp
 * response is closed. A 429 status is raised as ReCaptchaException instead of being returned.
 */
package app.youtube;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

/**
 * NewPipe's downloader over an OkHttp client (app.callbacks.WorkerTask type 15): makes the
 * extractor's requests; a 429 answer is YouTube's captcha page.
 */
public final class OkHttpDownloader extends Downloader {
    public final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response execute(Request request) throws IOException, ReCaptchaException {
        byte[] data = request.dataToSend();
        // Requests without data get a null body, which OkHttp needs for methods such as GET.
        RequestBody body = data == null ? null : RequestBody.create(data);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(request.url())
                .method(request.httpMethod(), body)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:91.0) Gecko/20100101 Firefox/91.0");
        for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            // Removing first lets an extractor header, User-Agent included, replace the default;
            // addHeader then keeps every value of a header that has several.
            builder.removeHeader(header.getKey());
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        // try-with-resources closes the response, so the body must be read inside this block.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            if (response.code() == 429) {
                throw new ReCaptchaException("reCaptcha Challenge requested", request.url());
            }
            ResponseBody responseBody = response.body();
            // The last argument is the URL of the final request, which after redirects may differ
            // from the one asked for.
            return new Response(response.code(), response.message(), response.headers().toMultimap(),
                    responseBody == null ? null : responseBody.string(), response.request().url().toString());
        }
    }
}
