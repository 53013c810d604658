package app.net.request;

import com.android.volley.Response;

/**
 * The app's Volley string request (requests.ApiRequest) under the name app.net.request.HttpRequest.
 */
public class HttpRequest extends requests.ApiRequest {
    public HttpRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
