/*
 * Starts one episode download through the download helpers and then drives DownloadService by hand
 * with a ServiceController, reading notifications through Robolectric shadows. The order matters.
 * First the service intent is taken from the application's started-service queue, and the download
 * must be DOWNLOADING before the service is created. Creating the service shows only a
 * placeholder, and startCommand then moves the foreground to the download's own id. Completion is
 * awaited on the NotificationManager under that id.
 */
package com.calvirex.official.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.DownloadTestSupport;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Job G9, DownloadService: started with a download under way, it stands in the foreground with that download's
 * notification ("Downloading: title S1:E2 ..." with its bar), ends it with "Download Complete", and stops itself once
 * nothing is queued or downloading.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        // Granted before anything starts, so the service's notifications can be posted and then
        // read back from the manager.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into the text "null" instead of throwing, so a
        // failed assertion shows what was there.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void progressNotificationUntilTheDownloadEnds() {
        DownloadTestSupport.download(context, "series_1-S1-Second", DownloadTestSupport.slowUrl("slow/service.mp4"),
                DownloadTestSupport.episode(1, "Sample Series", 1, 2, "Second"));
        // startDownload asks for the service
        Intent start = shadowOf(context).getNextStartedService();
        assertNotNull(start);
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());

        AppTestEnv.idleUntil(() -> !DownloadTestSupport.idsWith(context, Status.DOWNLOADING).isEmpty());
        int id = DownloadTestSupport.idsWith(context, Status.DOWNLOADING).get(0);
        // Robolectric does not run the captured start intent itself. The controller creates the
        // service from it, and create alone shows only the placeholder checked next.
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, start).create();
        DownloadService service = controller.get();
        Notification placeholder = shadowOf(service).getLastForegroundNotification();
        assertEquals("Download Service", title(placeholder));
        assertEquals("Initializing...", text(placeholder));

        controller.startCommand(0, 1);
        // getForegroundId is null until startCommand has taken up a download. It then equals that
        // download's id, so the notification id is the download id.
        AppTestEnv.idleUntil(() -> service.getForegroundId() != null);
        assertEquals(Integer.valueOf(id), service.getForegroundId());
        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals("Downloading: Sample Series S1:E2 \"Second\"", title(running));
        // The progress text is a 20-cell bar of full and light blocks plus a percent, for example
        // [██████████░░░░░░░░░░] 50%. The pattern also admits a negative percent.
        assertTrue(text(running), text(running).matches("\\[[█░]{20}] -?\\d+%"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished notification replaces the progress one under the same id, so the wait polls
        // that id until its title changes, allowing up to 20000 ms.
        AppTestEnv.idleUntil(() -> shadowOf(manager).getNotification(id) != null
                && "Download Complete".equals(title(shadowOf(manager).getNotification(id))), 20000);
        Notification done = shadowOf(manager).getNotification(id);
        assertEquals("Sample Series S1:E2 \"Second\"", text(done));
        // At the end, the notification is auto-cancel, the service has stopped itself and holds no
        // active ids, and the stored download is COMPLETED.
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(service.activeIds.isEmpty());
        DownloadInfo info = DownloadTestSupport.downloads(context).get(0);
        assertEquals(Status.COMPLETED, info.getStatus());
        assertFalse(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
