/*
 * Forwards three callback interfaces to static MusicActivity handlers. postDelayed picks one of
 * four dialog actions by kind, while Volley success and error replies always go to
 * onConfigResponse and handleNetworkError, whatever the kind.
 */
package com.calvirex.official;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvirex.official.utils.ActionCallback;
import com.calvirex.official.utils.DelayedPoster;

public final class ActivityCallbackAdapter implements DelayedPoster, Response.Listener<String>, Response.ErrorListener {

    public final int           kind;
    public final MusicActivity activity;

    public ActivityCallbackAdapter(MusicActivity activity, int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override public void postDelayed(ActionCallback action, int millis) {
        switch (kind) {
        case 0: MusicActivity.onErrorDialogExit(activity, action, millis); break;
        case 1: MusicActivity.onErrorDialogRetry(activity, action, millis); break;
        case 2: MusicActivity.onDisabledDialogExitAll(activity, action, millis); break;
        // Any kind outside 0 to 2 selects onDisabledDialogExit.
        default: MusicActivity.onDisabledDialogExit(activity, action, millis); break;
        }
    }

    @Override public void onErrorResponse(VolleyError response)   { MusicActivity.handleNetworkError(activity, response); }
    @Override public void onResponse(String response)             { MusicActivity.onConfigResponse(activity, response); }
}
