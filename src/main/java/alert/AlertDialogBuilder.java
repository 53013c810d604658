package alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog builder whose message callers set directly on params. The message is handed to the
 * dialog when it is created (prepare or create; show creates the dialog it shows).
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    /** Values the callers set field by field before the dialog is built. */
    public static final class Params {
        public CharSequence message;
    }

    public final Params params = new Params();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialog create() {
        setMessage(params.message);
        return super.create();
    }

    public AlertDialog prepare() {
        return create();
    }
}
