package alertdialog;

import android.content.Context;

/**
 * The AlertDialog builder under this package's name; see alert.AlertDialogBuilder.
 */
public final class AlertDialogBuilder extends alert.AlertDialogBuilder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }
}
