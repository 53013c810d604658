/*
 * Reports failed network requests started by EpisodeAdapter, with every action first clearing the
 * adapter's loading indicator and then showing a message chosen by the action code. Action 0
 * covers the download link request chained after registration, action 2 the device registration
 * itself, and action 1 shows a no-server snackbar.
 */
package app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.CustomSnackbar;

public final class ErrorResponseListener implements Response.ErrorListener {
    public final int action;

    public final EpisodeAdapter adapter;

    public ErrorResponseListener(EpisodeAdapter episodeAdapter, int action) {
        this.action = action;
        this.adapter = episodeAdapter;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        switch (this.action) {
            case 0: {
                EpisodeAdapter episodeAdapter = this.adapter;
                episodeAdapter.loader.setLoading(false);
                Toast.makeText(episodeAdapter.context, "Failed to verify token.", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                EpisodeAdapter episodeAdapter = this.adapter;
                episodeAdapter.loader.setLoading(false);
                // The snackbar's Close action uses SnackbarAction code 4, while the empty-list
                // path in DownloadLinksResponseListener uses 3.
                CustomSnackbar snackbar = CustomSnackbar.make(episodeAdapter.rootView, CustomSnackbar.LENGTH_SHORT, "No Download Server Available!");
                snackbar.setAction("Close", new SnackbarAction(snackbar, 4));
                snackbar.enqueue();
                return;
            }
            case 2: {
                EpisodeAdapter episodeAdapter = this.adapter;
                episodeAdapter.loader.setLoading(false);
                Toast.makeText(episodeAdapter.context, "Failed to register device.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any other code only clears the loader, with no message.
            default:
                this.adapter.loader.setLoading(false);
                return;
        }
    }
}
