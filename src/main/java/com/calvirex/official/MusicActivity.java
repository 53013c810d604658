/*
 * Fetches a music configuration from the server as soon as the screen is created, then either
 * opens MusicView with the configured URL or shows a blocking dialog. The response callback checks
 * the status, then the enable flag, then the URL, stopping at the first one that fails. Network
 * failures, parse errors and bad values all lead to an error dialog: Retry sends a fresh request
 * and Cancel finishes the activity. When the service is disabled, a separate dialog lets the user
 * leave this screen or the whole task.
 */
package com.calvirex.official;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import app.adapter.ApiKeyRequest;
import app.config.AppConfig;
import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.PopupDialog;
import com.calvirex.official.utils.QualityPickerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import network.NetworkManager;

public class MusicActivity extends androidx.appcompat.app.AppCompatActivity  {

    private static final String TAG = "MusicActivity";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_music);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The fetch starts at once, and the layout stays shown until a callback either opens
        // MusicView or shows a dialog.
        fetchMusicConfig();
    }

    // ----------------------------------------------------------------
    // Network / Config
    // ----------------------------------------------------------------

    private void fetchMusicConfig() {
        RequestQueue queue = NetworkManager.getRequestQueue(this);
        StringRequest request = new ApiKeyRequest(Request.Method.GET,
                AppConfig.musicApiUrl,
                this::handleResponse,
                this::onConfigFailed, 25);
        // Each attempt gets an initial timeout of 8000 ms, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the success or error callback on the main thread, so those callbacks can
        // show dialogs and start activities directly.
        queue.add(request);
    }

    private void handleResponse(String response) {
        try {
            JsonObject obj = new Gson().fromJson(response, JsonObject.class);

            // A missing "status" key leaves this at 0, which fails the 200 check. For example,
            // {"is_enable":true} produces the message "unexpected status (0)".
            int status = 0;
            if (obj.has("status")) {
                status = obj.get("status").getAsInt();
            }

            if (status != 200) {
                showErrorDialog(
                        "Service Unavailable",
                        "Music service returned an unexpected status (" + status + "). Please try again later.");
                return;
            }

            // A missing or false "is_enable" counts as disabled and shows the disabled dialog
            // rather than an error.
            boolean isEnable = obj.has("is_enable") && obj.get("is_enable").getAsBoolean();
            if (!isEnable) {
                showDisabledDialog();
                return;
            }

            // A missing key becomes an empty string, which the next check rejects.
            String musicUrl = obj.has("music_home_url")
                    ? obj.get("music_home_url").getAsString() : "";

            if (musicUrl.isEmpty()) {
                showErrorDialog(
                        "Configuration Error",
                        "No music URL was provided by the server. Please try again later.");
                return;
            }

            openMusicView(musicUrl);

        } catch (Exception e) {
            // This catches non-JSON bodies, an empty body (Gson returns null, so obj.has throws)
            // and fields of the wrong type, such as a non-numeric status.
            Log.e(TAG, "Response parse error: " + e.getMessage());
            showErrorDialog(
                    "Parse Error",
                    "Received an unexpected response from the server. Please try again later.");
        }
    }

    private void onConfigFailed(VolleyError error) {
        Log.e(TAG, "Network error: " + error.getMessage());
        showErrorDialog(
                "Connection Error",
                "Could not reach the music server. Please check your internet connection and try again.");
    }

    // ----------------------------------------------------------------
    // Navigation
    // ----------------------------------------------------------------

    private void openMusicView(String url) {
        // The isapp flag is appended with the correct separator: ".../home" becomes
        // ".../home?isapp=1", and ".../home?a=b" becomes ".../home?a=b&isapp=1".
        String fullUrl = url + (url.contains("?") ? "&isapp=1" : "?isapp=1");

        Intent intent = new Intent(this, MusicView.class);
        intent.putExtra("URL", fullUrl);
        startActivity(intent);
        // Turning off the transition animation makes the switch instant, and finishing this
        // activity means Back from MusicView does not return to this loading screen.
        overridePendingTransition(0, 0);
        finish();
    }

    // ----------------------------------------------------------------
    // Dialogs
    // ----------------------------------------------------------------

    private void showDisabledDialog() {
        QualityPickerDialog dialog = new QualityPickerDialog(this);
        dialog.title = "Music Unavailable";
        dialog.message = "Music is currently disabled. Please check back later.";
        dialog.cancelable = false;
        dialog.iconRes = R.drawable.elitee_round;

        dialog.negativeText = "Cancel";
        dialog.negativeIcon = 0;
        // In this dialog, Cancel ends the whole task, while OK below only finishes this activity.
        dialog.negativeListener = this::exitAllOnDisabled;
        dialog.setPositiveAction("OK", 0, this::exitOnDisabled);
        dialog.show();
    }

    private void showErrorDialog(String title, String message) {
        QualityPickerDialog dialog = new QualityPickerDialog(this);
        dialog.title = title;
        dialog.message = message;
        dialog.cancelable = false;
        dialog.iconRes = R.drawable.elitee_round;

        dialog.negativeText = "Cancel";
        dialog.negativeIcon = 0;
        dialog.negativeListener = this::exitOnError;
        // Retry closes this dialog and sends a new request, and any later failure builds a new
        // dialog.
        dialog.setPositiveAction("Retry", 0, this::retryFetch);
        dialog.show();
    }

    /** Exit only this Activity (return to previous screen). */
    private void exitOnDisabled(PopupDialog popup, int which) {
        popup.close();
        finish();
    }

    /** Exit the entire task (close the whole app). */
    private void exitAllOnDisabled(PopupDialog popup, int which) {
        popup.close();
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        finishAffinity();
    }

    private void exitOnError(PopupDialog popup, int which) {
        popup.close();
        finish();
    }

    /**
     * There is no limit on retries, and each one builds a new request with the same 8000 ms
     * policy.
     */
    private void retryFetch(PopupDialog popup, int which) {
        popup.close();
        fetchMusicConfig();
    }

    // ActivityCallbackAdapter's kinds: the dialog buttons and the config request's callbacks.
    static void onErrorDialogExit(MusicActivity activity, ActionCallback popup, int which) { activity.exitOnError(popup, which); }
    /**
     * Like its neighbours, this forwards the call to the matching private instance method on the
     * given activity, passing the other arguments unchanged.
     */
    static void onErrorDialogRetry(MusicActivity activity, ActionCallback popup, int which) { activity.retryFetch(popup, which); }
    static void onDisabledDialogExitAll(MusicActivity activity, ActionCallback popup, int which) { activity.exitAllOnDisabled(popup, which); }
    static void onDisabledDialogExit(MusicActivity activity, ActionCallback popup, int which) { activity.exitOnDisabled(popup, which); }
    static void handleNetworkError(MusicActivity activity, VolleyError error) { activity.onConfigFailed(error); }
    static void onConfigResponse(MusicActivity activity, String response) { activity.handleResponse(response); }
}
