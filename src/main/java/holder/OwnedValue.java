/*
 * Two public mutable fields. owner is set at construction and value may be set then or later, so
 * readers must expect value to be null until it is assigned.
 */
package holder;

/**
 * A holder of an owner and the value kept for it, read by casting value. The activity monitors
 * (MonitorActivity, ActivityStateTask, ShowOrDismissDialogRunnable, ClickHandler) read value as
 * their blocking Dialog (com.calvirex.official.utils.NoInternetDialog.attach puts it there);
 * app.youtube.EmbeddedPlayerView keeps its connected player in one (owner the view, value the
 * app.playerservice.PlayerInterface).
 */
public class OwnedValue {
    public Object owner;
    public Object value;

    /**
     * Leaves value null so it can be assigned later.
     */
    public OwnedValue(Object owner) {
        this.owner = owner;
    }

    public OwnedValue(Object owner, Object value) {
        this.owner = owner;
        this.value = value;
    }
}
