/*
 * Fetch callback that looks up the download nextId in the delivered list. It builds that
 * download's notification with a QUEUED or DOWNLOADING state and makes the service foreground with
 * it. If nextId is absent, it clears the service's foreground id, but only when that id still
 * equals nextId.
 */
package listeners;

import android.os.Build;

import com.calvirex.official.utils.Api29Calls;
import com.calvirex.official.utils.DownloadService;
import com.tonyodev.fetch2.Func;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/**
 * Kind 7: hands DownloadService's foreground notification to the download nextId
 * (DownloadService.promoteNextForeground): once the download list arrives, that download's
 * notification is made the foreground one. When the download is gone, no download holds the
 * foreground.
 */
public final class SubscriptionListener implements Func<List<DownloadInfo>> {
    public final int nextId;
    public final int kind;
    public final DownloadService service;

    public SubscriptionListener(int nextId, int kind, DownloadService service) {
        this.nextId = nextId;
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void call(List<DownloadInfo> downloads) {
        for (DownloadInfo download : downloads) {
            if (download.getId() == this.nextId) {
                // Any status other than QUEUED, paused included, gets the DOWNLOADING label.
                String state = download.getStatus() == Status.QUEUED ? "QUEUED" : "DOWNLOADING";
                android.app.Notification notification = DownloadService.buildNotification(download, this.service, state);
                // From API 29 the start goes through Api29Calls.startForegroundDataSync; older
                // versions call startForeground directly with the same id and notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Api29Calls.startForegroundDataSync(this.service, this.nextId, notification);
                } else {
                    this.service.startForeground(this.nextId, notification);
                }
                // Returns at the first match, so the foreground-id clearing below runs only when
                // nextId is not in the list.
                return;
            }
        }
        // Boxing nextId and comparing with equals copes with a null foreground id, because null
        // never matches. Example: with nextId 5, a foreground id of 5 becomes null, while an id of
        // 3 is kept.
        if (Integer.valueOf(this.nextId).equals(this.service.getForegroundId())) {
            this.service.setForegroundId(null);
        }
    }
}
