package request;

import com.android.volley.Response;

/**
 * The app's Volley string request (requests.ApiRequest) under the name request.ApiRequest.
 */
public class ApiRequest extends requests.ApiRequest {
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
