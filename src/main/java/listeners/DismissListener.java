package listeners;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import widget.SnackbarManager;

/**
 * A MaterialDialog button listener (AbstractDialog.OnClickListener) under the app's name: the tap
 * reaches onDismissed with the dialog.
 */
public interface DismissListener extends AbstractDialog.OnClickListener {
    void onDismissed(SnackbarManager snackbar);

    @Override
    default void onClick(DialogInterface dialogInterface, int which) {
        onDismissed(new SnackbarManager(dialogInterface));
    }
}
