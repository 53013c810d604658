package retry;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley's DefaultRetryPolicy under the name retry.TimeoutRetryPolicy: the timeout in ms, the number of
 * retries, and Volley's default backoff multiplier (1).
 */
public class TimeoutRetryPolicy extends DefaultRetryPolicy {
    public TimeoutRetryPolicy(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
