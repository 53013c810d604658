package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Volley's StringRequest under the app's name. Subclasses override getParams() and getHeaders().
 */
public class ApiRequest extends StringRequest {
    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
