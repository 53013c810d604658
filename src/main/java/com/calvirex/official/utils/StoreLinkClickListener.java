/*
 * Click listener that opens a Play Store listing in mode 0 or 1, and in any other mode opens the
 * in-app Downloads screen.
 */
package com.calvirex.official.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvirex.official.Downloads;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;

    public StoreLinkClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.mode) {
            case 0:
                // ACTION_VIEW on an https link lets the system choose the handler; startActivity
                // throws ActivityNotFoundException if none exists.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dv.adm"));
                this.context.startActivity(intent);
                return;
            case 1:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=idm.internet.download.manager"));
                this.context.startActivity(intent);
                return;
            default:
                Context context = this.context;
                // Builds an explicit intent for the Downloads activity from the same context.
                context.startActivity(new Intent(context, Downloads.class));
                return;
        }
    }
}
