/*
 * A single click listener that does one of three jobs, chosen by kind. Kinds 0 and 1 send a
 * content report for a MovieDetails or WebSeriesDetails screen through ReportRequest. Kind 2, and
 * any other value, handles a tap on a download item's icon. Each constructor packs its arguments
 * into the shared fields target, owner, payload and extra, and onClick casts them back by kind, so
 * a constructor and its switch branch must agree on which field holds which object.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import callbacks.IntCallback;
import com.calvirex.official.utils.MonitorActivity;
import com.tonyodev.fetch2.database.DownloadInfo;
import dialogs.DialogResponseListener;
import network.NetworkManager;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;
    /**
     * The role of each field depends on kind. For reports, target is the details activity, owner
     * the dialog, payload the title field and extra the description field. For downloads, target
     * is the icon, owner the callback, payload the DownloadInfo and extra the Context.
     */
    public final KeyEvent.Callback target;
    public final Object owner, payload, extra;


    // Report ctor: kind 0 for MovieDetails, kind 1 for WebSeriesDetails
    public ActionClickListener2(MonitorActivity activity, Dialog dialog, EditText titleField, EditText descriptionField, int kind) {
        this.kind   = kind;
        // The caller's kind decides the later cast. Kind 0 needs activity to be a MovieDetails and
        // kind 1 a WebSeriesDetails; otherwise onClick throws ClassCastException.
        this.target = activity; this.owner = dialog; this.payload = titleField; this.extra = descriptionField;
    }

    // Download item ctor
    public ActionClickListener2(Context context, ImageView icon, DownloadInfo download, IntCallback callback) {
        this.kind   = 2;
        this.target = icon; this.owner = callback; this.payload = download; this.extra = context;
    }

    @Override public void onClick(View v) {
        switch (kind) {
        case 0: { // MovieDetails report
            MovieDetails details = (MovieDetails) target; Dialog dialog = (Dialog) owner;
            EditText titleField = (EditText) payload; EditText descriptionField = (EditText) extra;
            // The trailing 0 makes ReportRequest read userId from MovieDetails and send
            // report_type 1.
            NetworkManager.getRequestQueue(details).add(new ReportRequest(details,
                    AppConfig.apiUrl + "createReport",
                    new DialogResponseListener(details, dialog, 8), new ErrorHandler(15),
                    titleField, descriptionField, 0));
            break; }
        case 1: { // WebSeriesDetails report
            WebSeriesDetails details = (WebSeriesDetails) target; Dialog dialog = (Dialog) owner;
            EditText titleField = (EditText) payload; EditText descriptionField = (EditText) extra;
            // The trailing 1 makes ReportRequest take its default branch: userId comes from
            // WebSeriesDetails and report_type is 2.
            NetworkManager.getRequestQueue(details).add(new ReportRequest(details,
                    AppConfig.apiUrl + "createReport",
                    new DialogResponseListener(details, dialog, 15), new ErrorHandler(24),
                    titleField, descriptionField, 1));
            break; }
        // Case 2 falls into default, so any unexpected kind also runs the download branch and its
        // casts.
        case 2: // download item
        default: {
            ImageView    view    = (ImageView)    target;
            DownloadInfo download  = (DownloadInfo) payload;
            IntCallback    listener = (IntCallback)    owner;
            Context        context  = (Context)         extra;
            // The icon is disabled only while notifyStart runs and the drawable is swapped; it is
            // enabled again before onClick returns.
            view.setEnabled(false);
            int downloadItemId = download.getId();
            listener.notifyStart(downloadItemId);
            view.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_play_arrow));
            view.setEnabled(true);
            break; }
        }
    }
}
