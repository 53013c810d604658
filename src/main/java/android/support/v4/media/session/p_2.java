package android.support.v4.media.session;

/**
 * A holder of an owner (b) and the object kept for it (c), read by casting c. The activity
 * monitors (MonitorActivity, ActivityStateTask, ShowOrDismissDialogRunnable, ClickHandler) read c as
 * their blocking Dialog (com.calvirex.official.utils.NoInternetDialog.attach puts it in c);
 * app.youtube.EmbeddedPlayerView keeps its connected player in one (b the view, c the app.playerservice.PlayerInterface).
 */
public class p_2 {
    public Object b;
    public Object c;

    public p_2(Object b) {
        this.b = b;
    }

    public p_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
