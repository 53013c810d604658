package app.retry;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's DefaultRetryPolicy under the name app.retry.RetryPolicy: the timeout in ms, the number of
 * retries, and Volley's default backoff multiplier (1).
 */
public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
