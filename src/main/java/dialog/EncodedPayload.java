package dialog;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import widget.SnackbarManager;

/**
 * A MaterialDialog button listener (AbstractDialog.OnClickListener) under the app's name, as
 * net.Dispatcher serves it: the tap reaches openSubscriptionOrLogin with the dialog.
 */
public interface EncodedPayload extends AbstractDialog.OnClickListener {
    void openSubscriptionOrLogin(SnackbarManager dialog);

    @Override
    default void onClick(DialogInterface dialogInterface, int which) {
        openSubscriptionOrLogin(new SnackbarManager(dialogInterface));
    }
}
