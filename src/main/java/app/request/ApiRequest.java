package app.request;

import com.android.volley.Response;

/**
 * The app's Volley string request (app.net.request.HttpRequest) under the name app.request.ApiRequest.
 */
public class ApiRequest extends app.net.request.HttpRequest {
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
