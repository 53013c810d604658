package app.net.retry;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's DefaultRetryPolicy under the name app.net.retry.RetrySettings: the timeout in ms, the number of
 * retries, and Volley's default backoff multiplier (1).
 */
public class RetrySettings extends DefaultRetryPolicy {
    public RetrySettings(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
