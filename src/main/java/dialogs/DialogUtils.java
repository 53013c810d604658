package dialogs;

/**
 * The toast helper under this package's name; see alerts.AlertHelper.
 */
public final class DialogUtils extends alerts.AlertHelper {
}
