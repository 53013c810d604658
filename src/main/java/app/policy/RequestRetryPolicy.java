package app.policy;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's DefaultRetryPolicy under the name app.policy.RequestRetryPolicy: the timeout in ms, the number of
 * retries, and Volley's default backoff multiplier (1).
 */
public class RequestRetryPolicy extends DefaultRetryPolicy {
    public RequestRetryPolicy(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
