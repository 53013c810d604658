package requests;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

/**
 * Volley's StringRequest under the app's name. Subclasses override getParams() and getHeaders().
 * A policy assigned to retryPolicy is the one Volley uses for this request; while it is null the
 * request keeps Volley's default policy.
 */
public class ApiRequest extends StringRequest {
    public RetryPolicy retryPolicy;

    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy != null ? retryPolicy : super.getRetryPolicy();
    }
}
