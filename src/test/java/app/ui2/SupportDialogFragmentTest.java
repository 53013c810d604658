/*
 * Opens the support sheet from the More tab and clicks its three actions: mail, support page and
 * copy address. Each Intent is read from the Home activity's shadow, and the copied text is read
 * from the clipboard.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.Home;
import com.calvirex.official.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job H5: the support sheet of the More tab: write a mail, open the support page, copy the address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportDialogFragmentTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        AppTestEnv.saveServerConfig(context);
    }

    @Test
    public void supportSheetMailsLinksAndCopies() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Home.bottomNavigation.setSelectedItemId(R.id.tab_more);
        SettingsFragment more = (SettingsFragment) home.currentTab;
        more.rootView.findViewById(R.id.cardSupport).performClick();
        // The main looper is idled so that the sheet's show transaction is committed before the
        // tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is added under the tag "support" by the fragment's child manager, not by the
        // activity's manager.
        SupportDialogFragment sheet = (SupportDialogFragment) more.getChildFragmentManager().findFragmentByTag("support");
        assertNotNull(sheet);
        View view = sheet.requireView();

        // No mail app on the device: the mail goes through the chooser
        view.findViewById(R.id.support_email).performClick();
        // The mail Intent arrives wrapped in ACTION_CHOOSER, inside EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The first address of EXTRA_EMAIL is the same address that the copy action puts on the
        // clipboard.
        assertEquals("help@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        view.findViewById(R.id.support_link).performClick();
        // The link opens as a plain view Intent, with the page address as its data.
        assertEquals("https://amzn.in/d/0aus57M1", shadowOf(home).getNextStartedActivity().getDataString());

        view.findViewById(R.id.support_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a confirmation toast.
        assertEquals("Email copied! ✅", ShadowToast.getTextOfLatestToast());
    }
}
