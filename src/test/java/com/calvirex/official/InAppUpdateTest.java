/*
 * Tests InAppUpdate, opened with a title, comma-separated notes and an APK URL as intent extras.
 * Tapping the update button downloads the file from the stub server. On success, the activity
 * fires an ACTION_VIEW intent for the package installer with a content URI. On failure, it
 * re-enables the button and shows a retry message instead.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * Job A3, the app's own updater as SplashCallback opens it: the notes show, the APK downloads from the server
 * replacement and goes to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {
    @Before
    public void setUp() {
        AppTestEnv.start();
    }

    private static InAppUpdate open(String apkUrl) {
        // The notes arrive as one comma-separated string; the screen shows each item on its own
        // line.
        Intent intent = new Intent()
                .putExtra("Update_Title", "Update 2.0")
                .putExtra("Whats_new_on_latest_APK", "Bug fixes,Faster loading")
                .putExtra("APK_File_URL", apkUrl);
        return Robolectric.buildActivity(InAppUpdate.class, intent).setup().get();
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() {
        // A path the stub server serves, so the download succeeds.
        InAppUpdate update = open(StubServer.baseUrl() + "media/update.apk");
        assertEquals("Update 2.0", ((TextView) update.findViewById(R.id.updateTitle)).getText().toString());
        assertEquals("Bug fixes\nFaster loading", ((TextView) update.findViewById(R.id.updateWhatsNew)).getText().toString());
        update.findViewById(R.id.updateButton).performClick();
        // Waits with a longer limit because the download runs in the background.
        AppTestEnv.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null, 20000);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through a content URI, not a file URI.
        assertEquals("content", install.getData().getScheme());
        // A non-empty file shows that the downloaded bytes were written to disk.
        assertTrue(update.apkFile.length() > 0);
    }

    @Test
    public void failedDownloadCanBeRetried() {
        // A path the stub server does not serve, so the download fails.
        InAppUpdate update = open(StubServer.baseUrl() + "nothing-here/update.apk");
        update.findViewById(R.id.updateButton).performClick();
        // The button being enabled again marks the end of the failed attempt.
        AppTestEnv.idleUntil(() -> update.updateButton.isEnabled(), 20000);
        assertEquals("Download failed. Please try again.", update.statusView.getText().toString());
        // No installer intent is sent after a failed download.
        assertEquals(null, shadowOf(update).peekNextStartedActivity());
    }
}
