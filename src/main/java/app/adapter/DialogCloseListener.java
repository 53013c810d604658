/*
 * A dialog button handler that only dismisses the dialog. Neither the pressed button nor kind
 * changes the outcome.
 */
package app.adapter;

import android.content.DialogInterface;

/**
 * The "Close" button of a list dialog (kind 1: the "Quality!" list) and the "Cancel" button of the
 * player's playback-speed dialog (kind 2): it closes the dialog, which keeps the current choice.
 */
public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCloseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing leaves every setting as it was before the dialog opened.
        dialog.dismiss();
    }
}
