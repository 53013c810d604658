package app.adapter;

import android.content.DialogInterface;

/**
 * The "Close" button of a list dialog (kind 1: the "Quality!" list): it closes the dialog.
 * CancelClickListener is the same button under the name the playback-speed dialog uses.
 */
public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCloseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
