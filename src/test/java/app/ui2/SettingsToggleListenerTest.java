/*
 * Tests the Wi-Fi-only switch in the More tab's settings dialog against a real download to the
 * stub server. The switch is turned on while Robolectric reports mobile data, and a download is
 * started. The download must stay QUEUED with an empty file. The dialog is then reopened to show
 * the choice was kept, and switching it off must let the same download complete with every byte.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.widget.SwitchCompat;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.DownloadTestSupport;
import com.calvirex.official.Home;
import com.calvirex.official.R;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.tonyodev.fetch2.Status;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Job G10, the settings' Wi-Fi-only switch: while it is on and the phone is on mobile data, a new download waits in
 * the queue; switched off, it downloads. The choice is kept for the next time the settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsToggleListenerTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
    }

    /**
     * Clicks the settings card and returns the switch from the newest dialog. Every call opens a
     * new dialog, so each call reads the state that was stored.
     */
    private SwitchCompat wifiOnlySwitch(Home home) {
        ((SettingsFragment) home.currentTab).rootView.findViewById(R.id.cardSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        return (SwitchCompat) settings.findViewById(R.id.switchRequestNotificationAccess);
    }

    @Test
    public void wifiOnlyHoldsDownloadsOnMobileData() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's phone is on mobile data
        assertEquals(ConnectivityManager.TYPE_MOBILE, cm.getActiveNetworkInfo().getType());
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Home.bottomNavigation.setSelectedItemId(R.id.tab_more);
        SwitchCompat wifiOnly = wifiOnlySwitch(home);
        wifiOnly.setChecked(true);

        DownloadTestSupport.download(context, "The First Sample 720p", StubServer.baseUrl() + "media/movie1_720.mp4",
                DownloadTestSupport.movie(1, "The First Sample"));
        // Waits up to 10000 ms for exactly one download to reach QUEUED.
        DownloadTestSupport.awaitAll(context, 1, Status.QUEUED, 10000);
        // The pause gives the downloader time to start if it were going to. The file must still be
        // empty afterwards.
        Thread.sleep(500);
        File file = DownloadManagerHelper.getDownloadFile(context, "The First Sample 720p", "mp4");
        assertEquals(Status.QUEUED, DownloadTestSupport.downloads(context).get(0).getStatus());
        assertEquals(0, file.length());

        // The first dialog is dismissed, so the switch read next comes from a newly built dialog.
        ShadowDialog.getLatestDialog().dismiss();
        SwitchCompat again = wifiOnlySwitch(home);
        assertTrue(again.isChecked());
        again.setChecked(false);
        // Switching off releases the queued download. Its file length must equal the full body
        // that the server sends.
        DownloadTestSupport.awaitAll(context, 1, Status.COMPLETED, 20000);
        assertEquals(DownloadTestSupport.bytes(StubServer.baseUrl() + "media/movie1_720.mp4").length, file.length());
    }
}
