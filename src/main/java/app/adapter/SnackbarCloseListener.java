package app.adapter;

/** The "Close" action of a CustomSnackbar under the name its callers use: a SnackbarAction. */
public final class SnackbarCloseListener extends SnackbarAction {
    public SnackbarCloseListener(Object snackbar, int kind) {
        super(snackbar, kind);
    }
}
