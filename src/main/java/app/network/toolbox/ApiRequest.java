package app.network.toolbox;

import com.android.volley.Response;

/**
 * The app's Volley string request (app.request.ApiRequest) under the name app.network.toolbox.ApiRequest.
 * Its requests (app.adapter.ApiKeyRequest) are also held in variables typed with the other names,
 * hence the chain of superclasses.
 */
public class ApiRequest extends app.request.ApiRequest {
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
