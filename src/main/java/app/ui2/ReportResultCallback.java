/*
 * Handles the server reply to a request or report submitted from settings. The dialog passed in is
 * dismissed, then a short snackbar tells the user whether the submission worked. kind 0 uses the
 * request wording and every other value the report wording, and each snackbar gets a Close action.
 */
package app.ui2;

import android.app.Dialog;

import com.android.volley.Response;

import app.adapter.ClickAction;
import app.ui.CustomSnackbar;

public final class ReportResultCallback implements Response.Listener<String> {

    public ReportResultCallback(SettingsFragment fragment, Dialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        switch (kind) {
            case 0: {
                this.dialog.dismiss();
                // Any non-empty body counts as success; only an empty response shows the error.
                // A reply that comes after the fragment's view is gone only closes the dialog.
                if (fragment.getView() == null) break;
                // The snackbar is attached to the root of the fragment's view hierarchy rather
                // than to the fragment view itself.
                CustomSnackbar snackbar = CustomSnackbar.make(fragment.getView().getRootView(), CustomSnackbar.LENGTH_SHORT,
                        !response.isEmpty() ? "Request Successfully Submited!" : "Error: Something went Wrong!");
                snackbar.setAction("Close", new ClickAction(snackbar, 13));
                snackbar.enqueue();
                break;
            }
            // Any kind other than 0 lands here; it uses the report message and ClickAction code 14
            // instead of 13.
            default: {
                this.dialog.dismiss();
                if (fragment.getView() == null) break;
                CustomSnackbar snackbar = CustomSnackbar.make(fragment.getView().getRootView(), CustomSnackbar.LENGTH_SHORT,
                        !response.isEmpty() ? "Report Successfully Submited!" : "Error: Something went Wrong!");
                snackbar.setAction("Close", new ClickAction(snackbar, 14));
                snackbar.enqueue();
            }
        }
    }

    public final SettingsFragment fragment;

    public final Dialog dialog;

    public final int kind;
}
