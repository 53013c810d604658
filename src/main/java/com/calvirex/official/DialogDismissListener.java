package com.calvirex.official;

import android.view.View;

import base.BaseDialog;
import dialogs.OptionsDialog;

/**
 * Every action value only dismisses the dialog; the value tells the call sites apart and does not
 * change the behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final OptionsDialog dialog;

    public DialogDismissListener(OptionsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseDialog target = this.dialog;
        switch (action) {
            case 0:
                int sortOrder = LiveTv.sortOrder;
                target.dismiss();
                return;
            case 1:
                target.dismiss();
                return;
            default:
                target.dismiss();
                return;
        }
    }
}
