package app.adapter;

/** The "Close" action of a CustomSnackbar under the name its callers use: a SnackbarAction. */
public final class SnackbarActionListener extends SnackbarAction {
    public SnackbarActionListener(Object snackbar, int kind) {
        super(snackbar, kind);
    }
}
