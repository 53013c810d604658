package app.adapter;

/**
 * The "Cancel" button of a dialog (kind 2: the player's playback-speed dialog, ActionClickListener
 * mode 1): a DialogCloseListener, so it closes the dialog and keeps the current choice.
 */
public final class CancelClickListener extends DialogCloseListener {
    public CancelClickListener(int kind) {
        super(kind);
    }
}
