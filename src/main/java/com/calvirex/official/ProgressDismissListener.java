/*
 * Dismiss listener that PlayerClickListener gives to the track selection dialog; onDismiss only
 * reads the static Player.loadingDialog.
 */
package com.calvirex.official;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        ProgressDialog progressDialog = Player.loadingDialog;
    }
}
