/*
 * Volley success listener that hands each reply string to a new ResponseCallback built from the
 * owner, dialog and kind. All handling of the reply lives in ResponseCallback, including closing
 * the dialog.
 */
package dialogs;

import android.app.Dialog;

import com.android.volley.Response;
import com.calvirex.official.utils.MonitorActivity;

import app.callbacks.ResponseCallback;

/**
 * The reply to a report sent from a details screen's report dialog: ResponseCallback kind 8
 * (MovieDetails) or 15 (WebSeriesDetails) closes the dialog and shows the outcome.
 */
public final class DialogResponseListener implements Response.Listener<String> {
    public final MonitorActivity owner;
    public final Dialog dialog;
    public final int kind;

    public DialogResponseListener(MonitorActivity owner, Dialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        // A fresh ResponseCallback per reply keeps no state between replies; kind picks its
        // branch, for example 8 for the movie screen.
        new ResponseCallback(owner, dialog, kind).onResponse(response);
    }
}
