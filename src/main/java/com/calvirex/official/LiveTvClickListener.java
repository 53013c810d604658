/*
 * Handles two clicks on the live TV screen: action 0 opens LiveTVSearch, and any other action
 * builds and shows a dialog from R.layout.style_core_binge_empty. That dialog's btnSort image
 * closes it through DialogDismissListener with action 0.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public final class LiveTvClickListener implements View.OnClickListener {
    public final int action;
    public final LiveTv liveTv;

    public LiveTvClickListener(LiveTv liveTv, int action) {
        this.action = action;
        this.liveTv = liveTv;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The LiveTv activity acts as the Context for both the search Intent and the new Dialog.
        Context context = this.liveTv;
        switch (action) {
            case 0:
                int sortOrder = LiveTv.sortOrder;
                context.getClass();
                context.startActivity(new Intent(context, LiveTVSearch.class));
                return;
            default:
                int sortOrder2 = LiveTv.sortOrder;
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.style_core_binge_empty);
                // A transparent window background lets the layout draw its own shape instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A touch outside the dialog cancels it, in addition to the btnSort button inside
                // it.
                dialog.setCanceledOnTouchOutside(true);
                ((ImageView) dialog.findViewById(R.id.btnSort)).setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
        }
    }
}
