package callbacks;

/**
 * What a restriction dialog's button stands for (DownloadGateCallback's "Continue"). The button
 * itself cancels the countdown and closes the dialog (CancelTimerDismissListener).
 */
public interface DialogCallback {
}
