/*
 * Tests for the account entries of Home's More tab. setUp adds a fresh user to the stub server and
 * stores a signed-in reply in preferences. openHome then switches the static bottom navigation to
 * the More tab, which makes currentTab a SettingsFragment. Each entry opens a dialog that is found
 * with ShadowDialog. Its reply is awaited through a toast, a message in the window's views, or the
 * next started activity, and the stored server data is then checked.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.calvirex.official.AppTestEnv;
import com.calvirex.official.DownloadTestSupport;
import com.calvirex.official.Home;
import com.calvirex.official.LoginSignup;
import com.calvirex.official.R;
import com.calvirex.official.Splash;
import com.calvirex.official.SubsTestSupport;
import com.calvirex.official.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Jobs B7-B9 from Home's More tab, signed in as a user of this test: update the account, log out, report a problem
 * and ask for content, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsFragmentTest {
    private Context context;
    private String email;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; the sign-in requests send it
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
        AppTestEnv.saveServerConfig(context);
        // nanoTime makes the address unique, so addUser never meets a user left behind by an
        // earlier test.
        email = "account" + System.nanoTime() + "@example.com";
        // The returned id goes into the stored sign-in reply, so the app and the stub server agree
        // on who is signed in.
        int id = SubsTestSupport.addUser(email, "Account User", "account-pass");
        // Signed in: the login reply as LoginSignup stores it
        SubsTestSupport.storeSignInReply(context, id, "Account User", email, AppUtils.encodePassword("account-pass"));
    }

    private static Home openHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Selecting the tab makes currentTab the SettingsFragment that more() casts.
        Home.bottomNavigation.setSelectedItemId(R.id.tab_more);
        return home;
    }

    private static SettingsFragment more(Home home) {
        return (SettingsFragment) home.currentTab;
    }

    private static Dialog latestDialogWith(int viewId) {
        // Checking for a known view in the dialog makes the test fail at once when a different
        // dialog opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(viewId));
        return dialog;
    }

    private static void assertSplashNext(Home home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // A successful update sends the user to Splash and finishes Home.
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    // B7
    @Test
    public void updatesTheAccount() {
        Home home = openHome();
        more(home).rootView.findViewById(R.id.cardUpdateAccount).performClick();
        Dialog dialog = latestDialogWith(R.id.accountUpdateButton);
        EditText name = dialog.findViewById(R.id.txtfield_1);
        assertEquals("Account User", name.getText().toString());
        name.setText("Renamed User");
        ((EditText) dialog.findViewById(R.id.txtfield_3)).setText("account-pass");
        dialog.findViewById(R.id.accountUpdateButton).performClick();

        // The wait ends on the success toast. Only then is the server's record of the user read.
        AppTestEnv.idleUntil(() -> "Account Updated Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server stores the new name under the key Name.
        assertEquals("Renamed User", StubServer.data().user(email).get("Name").getAsString());
        assertSplashNext(home);
    }

    // B7 rule: a wrong current password changes nothing and gives the form back
    @Test
    public void accountUpdateRefusesAWrongPassword() {
        Home home = openHome();
        more(home).rootView.findViewById(R.id.cardUpdateAccount).performClick();
        Dialog dialog = latestDialogWith(R.id.accountUpdateButton);
        ((EditText) dialog.findViewById(R.id.txtfield_1)).setText("Renamed User");
        ((EditText) dialog.findViewById(R.id.txtfield_3)).setText("not-my-password");
        View button = dialog.findViewById(R.id.accountUpdateButton);
        // The click hides the button while the request runs.
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());

        AppTestEnv.idleUntil(() -> "Invalid Password!.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused reply, the button is back and the progress view is hidden. The form
        // can be sent again.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.accountProgress).getVisibility());
        // The name on the server is still the original one.
        assertEquals("Account User", StubServer.data().user(email).get("Name").getAsString());
        assertFalse(home.isFinishing());
    }

    // B8
    @Test
    public void logsOut() {
        Home home = openHome();
        more(home).rootView.findViewById(R.id.cardLogout).performClick();
        Dialog dialog = latestDialogWith(R.id.dialog_button_positive);
        dialog.findViewById(R.id.dialog_button_positive).performClick();

        // Logging out removes UserData from preferences.
        assertNull(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        // Splash is started with FLAG_ACTIVITY_CLEAR_TOP, and Home finishes.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    // B9
    @Test
    public void reportsAProblemAndAsksForContent() {
        Home home = openHome();
        // The success messages are found in the window's view tree, not as toasts.
        View root = home.getWindow().getDecorView();
        // The count is taken before submitting, so get(reports) is the new report.
        int reports = StubServer.data().list("reports").size();
        more(home).rootView.findViewById(R.id.cardReportProblem).performClick();
        Dialog report = latestDialogWith(R.id.reportSubmit);
        ((EditText) report.findViewById(R.id.reportTitle)).setText("No sound");
        ((EditText) report.findViewById(R.id.reportDescription)).setText("Movie 1 plays without sound");
        report.findViewById(R.id.reportSubmit).performClick();
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(root, "Report Successfully Submited!"));
        assertFalse(report.isShowing());
        JsonObject sent = StubServer.data().list("reports").get(reports).getAsJsonObject();
        assertEquals("No sound", sent.get("title").getAsString());
        // The report carries the user id that the fragment read from the stored sign-in.
        assertEquals(String.valueOf(more(home).userId), sent.get("user_id").getAsString());

        // Taken before this request is sent, for the same reason as the report count.
        int requests = StubServer.data().list("requests").size();
        more(home).rootView.findViewById(R.id.cardRequestContent).performClick();
        Dialog request = latestDialogWith(R.id.reportSubmit);
        ((EditText) request.findViewById(R.id.reportTitle)).setText("Sample Movie 9");
        request.findViewById(R.id.reportSubmit).performClick();
        AppTestEnv.idleUntil(() -> DownloadTestSupport.shows(root, "Request Successfully Submited!"));
        JsonObject asked = StubServer.data().list("requests").get(requests).getAsJsonObject();
        assertEquals("Sample Movie 9", asked.get("title").getAsString());
        // A new content request is stored with status "0".
        assertEquals("0", asked.get("status").getAsString());
    }

    // B9 rule: a reply that comes after the screen is gone only closes the dialog
    @Test
    public void reportReplyAfterLeavingTheScreenClosesItsDialog() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home.bottomNavigation.setSelectedItemId(R.id.tab_more);
        int reports = StubServer.data().list("reports").size();
        more(controller.get()).rootView.findViewById(R.id.cardReportProblem).performClick();
        Dialog report = latestDialogWith(R.id.reportSubmit);
        ((EditText) report.findViewById(R.id.reportTitle)).setText("Left early");
        report.findViewById(R.id.reportSubmit).performClick();
        // The activity is destroyed while the report request is still in flight.
        controller.pause().stop().destroy();
        // The late reply still dismisses the dialog, and the report is still stored on the server.
        AppTestEnv.idleUntil(() -> !report.isShowing());
        assertEquals(reports + 1, StubServer.data().list("reports").size());
    }

    // B7-B9 gate: a guest is sent to log in
    @Test
    public void accountEntriesNeedASignedInUser() {
        // Without UserData the app treats the user as a guest.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().remove("UserData").commit();
        Home home = openHome();
        more(home).rootView.findViewById(R.id.cardReportProblem).performClick();
        assertEquals("Please Login First!", ShadowToast.getTextOfLatestToast());
        // A guest's tap shows a toast and opens LoginSignup instead of the report dialog.
        assertEquals(LoginSignup.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
