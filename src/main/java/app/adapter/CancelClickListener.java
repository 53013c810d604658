package app.adapter;

import android.content.DialogInterface;

/**
 * The "Cancel" button of a dialog (kind 2: the player's playback-speed dialog, ActionClickListener
 * mode 1): closes the dialog and keeps the current choice.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
