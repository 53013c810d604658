package dialogs;

import android.content.Context;

import base.BaseDialog;

/**
 * Dialog that callers fill with setContentView and read back with findViewById. The second
 * constructor takes a theme style.
 */
public class OptionsDialog extends BaseDialog {

    public OptionsDialog(Context context) {
        super(context);
    }

    public OptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
