/*
 * Restores the form's normal state after a failed account update; the error itself is neither
 * shown nor logged.
 */
package app.ui2;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the account update request: hides the progress bar and shows the hidden form
 * again, as the success path does. kind is always 3 at the one call site.
 */
public final class AccountUpdateErrorListener implements Response.ErrorListener {
    public final ProgressBar progressBar;
    public final View view;
    /**
     * Stored but never read here; the listener acts the same for every kind.
     */
    public final int kind;

    public AccountUpdateErrorListener(ProgressBar progressBar, View view, int kind) {
        this.progressBar = progressBar;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley delivers errors on the main thread, so both views can be changed directly.
        progressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
}
