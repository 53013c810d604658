/*
 * Works the More tab's settings dialog end to end on a Robolectric Home activity: each option card
 * opens a second dialog, a click on a choice stores it, and reopening the settings must show the
 * stored values as subtitles and switch states. A separate test checks that confirming a language
 * stores its code and restarts the app at Splash.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.Home;
import com.calvirex.official.R;
import com.calvirex.official.Splash;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job A9, the settings of the More tab (ClickHandler 11 and 12 and the option dialogs they open): each change is
 * stored and read back when the settings open again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {
    private Context context;
    private Home home;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        // The server configuration is saved before Home is built, so the activity starts with it.
        AppTestEnv.saveServerConfig(context);
        home = Robolectric.buildActivity(Home.class).setup().get();
        // Selecting the More tab makes its cards, such as cardSettings and cardLanguage, reachable
        // through findViewById.
        Home.bottomNavigation.setSelectedItemId(R.id.tab_more);
    }

    private Dialog openSettings() {
        home.findViewById(R.id.cardSettings).performClick();
        // The settings open as a dialog, so the newest dialog shown is taken to be the settings.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Its monitor keeps checking until the screen finishes. */
    @After
    public void tearDown() {
        home.finish();
    }

    @Test
    public void changesAreStoredAndReadBack() {
        Dialog settings = openSettings();
        // Before any change the subtitles show the defaults.
        assertEquals("Tap to choose default home", text(settings, R.id.txtDefaultHomeSubtitle));
        assertEquals("TMDB (default)", text(settings, R.id.textViewApiSubtitle));
        // Playback quality 720p, download quality 480p, images through the proxy
        settings.findViewById(R.id.cardPlaybackQuality).performClick();
        // Each option card opens its own chooser dialog, so the latest dialog is the chooser just
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.card720p).performClick();
        settings.findViewById(R.id.cardDownloadQuality).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.card480p).performClick();
        settings.findViewById(R.id.cardTmdbApi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardProxy).performClick();
        // Both switches
        ((SwitchCompat) settings.findViewById(R.id.switchRequestNotificationAccess)).setChecked(true);
        ((SwitchCompat) settings.findViewById(R.id.switchBlockNotifyFeature)).setChecked(true);
        // Checking the block switch takes effect at once: OneSignal push is disabled before the
        // dialog closes.
        assertTrue(OneSignal.isPushDisabled());
        settings.dismiss();

        SharedPreferences appPrefs = context.getSharedPreferences("app_prefs", 0);
        // Defaults of 0 and null mean these checks pass only if the values were really written.
        assertEquals(720, appPrefs.getInt("playback_quality", 0));
        assertEquals(480, appPrefs.getInt("download_quality", 0));
        assertEquals("proxy", appPrefs.getString("image_api", null));
        Dialog again = openSettings();
        // Reopening reads the stored values back into the subtitles, so 720 shows as "Up to 720p".
        assertEquals("Up to 720p", text(again, R.id.textViewPlaybackQualitySubtitle));
        assertEquals("Up to 480p", text(again, R.id.textViewDownloadQualitySubtitle));
        assertEquals("EF Proxy", text(again, R.id.textViewApiSubtitle));
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchRequestNotificationAccess)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchBlockNotifyFeature)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.switchBlockNotifyFeature)).setChecked(false);
        assertFalse(OneSignal.isPushDisabled());
        // The default of true means false must have been written when the switch was unchecked.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("block_notifications", true));
    }

    @Test
    public void languageIsStoredAndTheAppRestarts() {
        home.findViewById(R.id.cardLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing Spanish changes the dialog's own text at once, before anything is confirmed.
        dialog.findViewById(R.id.optionEs).performClick();
        assertEquals("Por favor, seleccione uno", text(dialog, R.id.languageSubtitle));
        dialog.findViewById(R.id.languageConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(context).getString("appLanguage", null));
        // Confirming stores the language code and starts Splash, which shows as the next started
        // activity.
        assertEquals(Splash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
