/*
 * Drives the LoginSignup screen by typing into its fields and clicking its buttons and dialogs. It
 * then checks toasts, the UserData entry in the SharedPreferences file, the users in StubServer's
 * data and the next started activity. Mailed codes are read back with StubServer.data().lastCode,
 * so an OTP or reset dialog can be filled with the value the server expects. Each test starts with
 * otp_mode 0 from setUp, and tearDown puts the server back to 0 so later tests do not inherit OTP
 * mode. A successful login or sign-up ends with UserData stored, a toast, and Splash started while
 * the screen finishes.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calvirex.official.utils.AppUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Jobs B1-B6: log in (OTP first when the server config asks for it), sign up, the OTP boxes, Google sign-in, the
 * password reset and the terms/privacy pages, all from the LoginSignup screen against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSignupTest {
    /**
     * The application context, used for the preferences, the content resolver and the saved server
     * config.
     */
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; the sign-in requests send it
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
        // Sets the default of no OTP; tests that need OTP call otpMode(1) again before opening the
        // screen.
        otpMode(0);
    }

    @After
    public void tearDown() {
        // Only the server side is reset here; the next setUp saves the config again anyway.
        StubServer.data().setConfig("otp_mode", 0);
    }

    /** Sets the server's otp_mode and stores the config where Splash saves it. */
    private void otpMode(int mode) {
        // The server value is set first, so the config saved next already carries the new mode.
        StubServer.data().setConfig("otp_mode", mode);
        AppTestEnv.saveServerConfig(context);
    }

    private static LoginSignup open() {
        return Robolectric.buildActivity(LoginSignup.class).setup().get();
    }

    private static String unique(String name) {
        // nanoTime gives each call a new address, so repeated sign-ups never collide with an
        // existing account.
        return name + System.nanoTime() + "@example.com";
    }

    private String userData() {
        // Null until a login or sign-up stores the user, which is why tests wait for it to become
        // non-null.
        return context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Waits instead of asserting at once, because these toasts follow a server reply.
        AppTestEnv.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Needs at least four box IDs and a code of at least four characters; each box gets one
     * character in order, for example 4821 puts 4, 8, 2 and 1 into the four boxes.
     */
    private static void enterCode(Dialog dialog, String code, int... boxes) {
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    private static void assertSplashNext(Activity activity) {
        // Consumes the next started activity, so it must be called only once per launch.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        // isFinishing confirms that the screen closed itself after handing over to Splash.
        assertTrue(activity.isFinishing());
    }

    // B1
    @Test
    public void logsInAfterTheOtpMail() {
        // OTP mode is switched on before the screen is built and before the login is sent.
        otpMode(1);
        LoginSignup activity = open();
        type(activity, R.id.loginEmail, "test@example.com");
        type(activity, R.id.loginPassword, "test1234");
        activity.findViewById(R.id.loginButton).performClick();

        // With OTP on, the login reply opens a code dialog instead of logging in; awaitDialog
        // finds it by its verifyOtpBtn.
        Dialog otp = AppTestEnv.awaitDialog(R.id.verifyOtpBtn);
        // lastCode gives the code StubServer mailed to this address, so the correct code is
        // entered without reading any mail.
        enterCode(otp, StubServer.data().lastCode("test@example.com"), R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4);
        otp.findViewById(R.id.verifyOtpBtn).performClick();

        AppTestEnv.idleUntil(() -> userData() != null);
        JsonObject user = JsonParser.parseString(userData()).getAsJsonObject();
        assertEquals("test@example.com", user.get("Email").getAsString());
        // The stored user must be the existing account with ID 1, not a newly created one.
        assertEquals(1, user.get("ID").getAsInt());
        assertEquals("Logged in Successfully.", ShadowToast.getTextOfLatestToast());
        assertSplashNext(activity);
    }

    // B1 rules: the checks before sending, a wrong password, the server's raw "invalid" reply
    @Test
    public void loginRefusesMissingInputWrongPasswordAndBadRequest() {
        LoginSignup activity = open();
        // With both fields empty, the button refuses before sending anything, so the toast is read
        // without waiting.
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("Please Enter Your Details.", ShadowToast.getTextOfLatestToast());
        // test@example is rejected as an address, again before any request is sent.
        type(activity, R.id.loginEmail, "test@example");
        type(activity, R.id.loginPassword, "test1234");
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("Please Enter Valid Email Address.", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.loginEmail, "test@example.com");
        type(activity, R.id.loginPassword, "wrong-password");
        activity.findViewById(R.id.loginButton).performClick();
        // A wrong password does reach the server, so the refusal toast arrives later and has to be
        // waited for.
        waitForToast("Invalid Credential.");

        // submitLogin is called directly with a body that is not in the encoded form, to get the
        // server's invalid-request reply.
        activity.submitLogin("not an encoded payload");
        waitForToast("Invalid Request.");
        assertNull(userData());
        // After all four refusals nothing is stored and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    // B2
    @Test
    public void signsUp() {
        LoginSignup activity = open();
        // The sign-up form is on the same activity, so its fields are typed into through the same
        // activity object.
        activity.findViewById(R.id.goToSignup).performClick();
        String email = unique("new");
        type(activity, R.id.signupName, "New User");
        type(activity, R.id.signupEmail, email);
        type(activity, R.id.signupPassword, "secret12");
        type(activity, R.id.signupConfirmPassword, "secret12");
        activity.findViewById(R.id.signupButton).performClick();

        AppTestEnv.idleUntil(() -> userData() != null);
        assertEquals("Registered Successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject stored = StubServer.data().user(email);
        assertEquals("New User", stored.get("Name").getAsString());
        // The server stores the password through AppUtils.encodePassword, so the expected value is
        // computed the same way instead of being written out.
        assertEquals(AppUtils.encodePassword("secret12"), stored.get("Password").getAsString());
        assertSplashNext(activity);
    }

    // B2 rules: empty form, unequal passwords, bad email are refused before sending; the server's refusals
    @Test
    public void signupRefusesMistakes() {
        LoginSignup activity = open();
        activity.findViewById(R.id.goToSignup).performClick();
        // Taking the request count now lets the test prove later that none of the local checks
        // sent anything.
        int sent = StubServer.requests().size();
        activity.findViewById(R.id.signupButton).performClick();
        assertEquals("Please Enter Your Details Correctly.", ShadowToast.getTextOfLatestToast());
        // A valid email with no name is refused as well
        type(activity, R.id.signupEmail, unique("noname"));
        type(activity, R.id.signupPassword, "secret12");
        type(activity, R.id.signupConfirmPassword, "secret12");
        // Reset because the previous click already showed this same toast; the toast read next
        // must come from this click.
        ShadowToast.reset();
        activity.findViewById(R.id.signupButton).performClick();
        assertEquals("Please Enter Your Details Correctly.", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.signupName, "Mistaken User");
        type(activity, R.id.signupEmail, unique("mistake"));
        type(activity, R.id.signupPassword, "secret12");
        // Passwords that differ only in the last character are enough to trigger the mismatch
        // check.
        type(activity, R.id.signupConfirmPassword, "secret13");
        activity.findViewById(R.id.signupButton).performClick();
        assertEquals("Password and Confirm Password Not Matching.", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.signupConfirmPassword, "secret12");
        type(activity, R.id.signupEmail, "no-at-sign.example.com");
        activity.findViewById(R.id.signupButton).performClick();
        assertEquals("Please Enter Valid Email Address.", ShadowToast.getTextOfLatestToast());
        // No request was sent for any of the four forms refused locally.
        assertEquals(sent, StubServer.requests().size());

        type(activity, R.id.signupEmail, "test@example.com");
        activity.findViewById(R.id.signupButton).performClick();
        waitForToast("Email Already Regestered");
        type(activity, R.id.signupEmail, "someone@mailinator.com");
        activity.findViewById(R.id.signupButton).performClick();
        waitForToast("Disposable Emails are not allowed!");
        // Neither refusal from the server stores a user.
        assertNull(userData());
    }

    // B3
    @Test
    public void otpBoxesMoveFocusAndTheCodeCompletesTheSignup() {
        otpMode(1);
        LoginSignup activity = open();
        activity.findViewById(R.id.goToSignup).performClick();
        String email = unique("otp");
        type(activity, R.id.signupName, "Otp User");
        type(activity, R.id.signupEmail, email);
        type(activity, R.id.signupPassword, "secret12");
        type(activity, R.id.signupConfirmPassword, "secret12");
        activity.findViewById(R.id.signupButton).performClick();

        Dialog otp = AppTestEnv.awaitDialog(R.id.verifyOtpBtn);
        EditText otp1 = otp.findViewById(R.id.otp1);
        EditText otp2 = otp.findViewById(R.id.otp2);
        EditText otp3 = otp.findViewById(R.id.otp3);
        // otp1 is given focus by hand so the automatic move to the next box can be observed.
        otp1.requestFocus();
        otp1.setText("1");
        assertTrue(otp2.isFocused());
        // Typing two characters into one box keeps only the last one, 7, and still moves focus on.
        otp2.setText("37");
        assertEquals("7", otp2.getText().toString());
        assertTrue(otp3.isFocused());
        // A delete key in the empty third box moves focus back to the second box.
        otp3.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(otp2.isFocused());

        // This overwrites the digits typed earlier, so the focus checks have no effect on the code
        // that is sent.
        enterCode(otp, StubServer.data().lastCode(email), R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4);
        otp.findViewById(R.id.verifyOtpBtn).performClick();
        AppTestEnv.idleUntil(() -> userData() != null);
        // Success closes the dialog and leaves the new account among StubServer's users.
        assertFalse(otp.isShowing());
        assertNotNull(StubServer.data().user(email));
    }

    // B3 rules: a wrong code and an expired code keep the dialog open; a new mail gives a new code
    @Test
    public void otpRefusesWrongAndExpiredCodes() {
        otpMode(1);
        LoginSignup activity = open();
        type(activity, R.id.loginEmail, "test@example.com");
        type(activity, R.id.loginPassword, "test1234");
        activity.findViewById(R.id.loginButton).performClick();
        Dialog otp = AppTestEnv.awaitDialog(R.id.verifyOtpBtn);
        String code = StubServer.data().lastCode("test@example.com");
        // Picks a code that is sure to be wrong: 0000, or 1111 if the real code happens to be
        // 0000.
        enterCode(otp, code.equals("0000") ? "1111" : "0000", R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4);
        otp.findViewById(R.id.verifyOtpBtn).performClick();
        waitForToast("Something Went Wrong!");
        // A wrong code keeps the dialog open for another try.
        assertTrue(otp.isShowing());

        // expireCodes makes the otherwise correct code stale, so this reply comes from expiry and
        // not from a wrong code.
        StubServer.data().expireCodes();
        enterCode(otp, code, R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4);
        otp.findViewById(R.id.verifyOtpBtn).performClick();
        waitForToast("Code already Expired!");
        assertTrue(otp.isShowing());
        assertNull(userData());

        // A second login mails a new code and opens a second dialog, which the code from lastCode
        // then completes.
        activity.findViewById(R.id.loginButton).performClick();
        Dialog second = AppTestEnv.awaitDialog(R.id.verifyOtpBtn, otp);
        enterCode(second, StubServer.data().lastCode("test@example.com"), R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4);
        second.findViewById(R.id.verifyOtpBtn).performClick();
        AppTestEnv.idleUntil(() -> userData() != null);
    }

    /** The Google sign-in screen's reply for an account (what the sign-in service returns). */
    private static Intent accountResult(String id, String email, String name) {
        // Builds the account that the sign-in result carries through GoogleSignInAccount.zaa, from
        // the given id, email and name.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, null, null, null,
                Long.MAX_VALUE / 1000, id, new HashSet<>());
        // The account and a success status are stored under the extra keys of a sign-in reply, so
        // the screen treats the reply as a signed-in account.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    // B4
    @Test
    public void googleSignInFailsWithoutPlayServicesAndSignsUpAnUnknownAccount() {
        LoginSignup activity = open();
        activity.findViewById(R.id.googleLogin).performClick();
        // The Google button starts the sign-in activity for a result; its intent is needed to send
        // a result back to the screen.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(signIn);
        // A cancelled result with no account is reported as a failed sign-in, and nothing is
        // stored.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Google Sign In Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(userData());

        String email = unique("google");
        activity.findViewById(R.id.googleSignup).performClick();
        signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An unknown account returned after googleSignup is registered, and its Google name
        // becomes the user's Name.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, accountResult("g-" + email, email, "Google User"));
        AppTestEnv.idleUntil(() -> userData() != null);
        assertEquals("Registered Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Google User", StubServer.data().user(email).get("Name").getAsString());
        assertSplashNext(activity);
    }

    // B4 rule: a known Google account logs in
    @Test
    public void googleSignInLogsInAKnownAccount() {
        String email = unique("google");
        LoginSignup first = open();
        first.findViewById(R.id.googleLogin).performClick();
        // This first sign-in registers the account, so the second sign-in meets a known account.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                accountResult("g-" + email, email, "Google User"));
        AppTestEnv.idleUntil(() -> userData() != null);
        // Clearing the preferences logs the user out but also wipes the saved server config, so
        // the config is written back at once.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().clear().commit();
        AppTestEnv.saveServerConfig(context);

        LoginSignup second = open();
        second.findViewById(R.id.googleLogin).performClick();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                accountResult("g-" + email, email, "Google User"));
        AppTestEnv.idleUntil(() -> userData() != null);
        assertEquals("Logged in Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(email, JsonParser.parseString(userData()).getAsJsonObject().get("Email").getAsString());

        // An empty reply to the sign-in says so and stops the loading
        second.loader.setLoading(true);
        // Calling the callback directly with an empty body reaches its failure branch without any
        // request; loading is turned on first so the test can see the callback turn it off.
        new SignupResponseCallback(second, "Google User", email, "g-" + email).onResponse("");
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(second.loader.loadingDialog.isShowing());
    }

    // B5
    @Test
    public void resetsThePasswordByMailAndCode() {
        String email = unique("reset");
        // The user is added straight into StubServer's data with a known password, so the reset
        // can be checked against it.
        SubsTestSupport.addUser(email, "Reset User", "old-password");
        LoginSignup activity = open();
        activity.findViewById(R.id.forgotPassword).performClick();
        // The forgot-password dialog's views are demoBody and demoViewFullCatalogs, so the dialog
        // is found by that button.
        Dialog mail = AppTestEnv.awaitDialog(R.id.demoViewFullCatalogs);
        ((TextView) mail.findViewById(R.id.demoBody)).setText(email);
        mail.findViewById(R.id.demoViewFullCatalogs).performClick();

        Dialog code = AppTestEnv.awaitDialog(R.id.btnSubmitOtp);
        // Sending the mail closes the first dialog before the code dialog is used.
        assertFalse(mail.isShowing());
        // The reset dialog has its own boxes, txtfield_1 to txtfield_4, so enterCode is given
        // those IDs.
        enterCode(code, StubServer.data().lastCode(email), R.id.txtfield_1, R.id.txtfield_2, R.id.txtfield_3, R.id.txtfield_4);
        code.findViewById(R.id.btnSubmitOtp).performClick();

        Dialog newPassword = AppTestEnv.awaitDialog(R.id.nextBtn);
        // Two different passwords are refused before sending
        ((EditText) newPassword.findViewById(R.id.newPassword1)).setText("new-password");
        ((EditText) newPassword.findViewById(R.id.newPassword2)).setText("new-pasword");
        newPassword.findViewById(R.id.nextBtn).performClick();
        // The toast is read without waiting, because no request is made.
        assertEquals("Please Enter a Valid Password!", ShadowToast.getTextOfLatestToast());
        ((EditText) newPassword.findViewById(R.id.newPassword2)).setText("new-password");
        newPassword.findViewById(R.id.nextBtn).performClick();

        waitForToast("Password Updated successfully!");
        // The new password is stored with the same encoding used at sign-up.
        assertEquals(AppUtils.encodePassword("new-password"), StubServer.data().user(email).get("Password").getAsString());
        // After a reset, Splash is started just as after a login.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
    }

    // B5 rules: empty and unknown addresses, a wrong code
    @Test
    public void resetRefusesUnknownMailAndWrongCode() {
        String email = unique("reset");
        SubsTestSupport.addUser(email, "Reset User", "old-password");
        LoginSignup activity = open();
        activity.findViewById(R.id.forgotPassword).performClick();
        Dialog mail = AppTestEnv.awaitDialog(R.id.demoViewFullCatalogs);
        // An empty address is refused locally, so the toast is read without waiting.
        mail.findViewById(R.id.demoViewFullCatalogs).performClick();
        assertEquals("Please Enter Your Email Address Correctly.", ShadowToast.getTextOfLatestToast());
        ((TextView) mail.findViewById(R.id.demoBody)).setText(unique("nobody"));
        mail.findViewById(R.id.demoViewFullCatalogs).performClick();
        waitForToast("Email Not Registered");
        // An unregistered address keeps the mail dialog open for another try.
        assertTrue(mail.isShowing());

        ((TextView) mail.findViewById(R.id.demoBody)).setText(email);
        mail.findViewById(R.id.demoViewFullCatalogs).performClick();
        Dialog code = AppTestEnv.awaitDialog(R.id.btnSubmitOtp);
        String right = StubServer.data().lastCode(email);
        enterCode(code, right.equals("0000") ? "1111" : "0000", R.id.txtfield_1, R.id.txtfield_2, R.id.txtfield_3, R.id.txtfield_4);
        code.findViewById(R.id.btnSubmitOtp).performClick();
        waitForToast("Something Went Wrong!");
        // As with the login OTP, a wrong reset code keeps the code dialog open.
        assertTrue(code.isShowing());
    }

    // B6
    @Test
    public void opensTermsAndPrivacyFromTheForm() {
        LoginSignup activity = open();
        activity.findViewById(R.id.termsAndConditions).performClick();
        Intent termsIntent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started intents but does not run them, so the page is built from the
        // recorded intent.
        TermsAndConditions termsPage = Robolectric.buildActivity(TermsAndConditions.class, termsIntent).setup().get();
        String terms = termsPage.termsAndConditions.getText().toString();
        // The text must contain no '<', so no tags appear in the displayed text; the text itself
        // is the failure message.
        assertTrue(terms, terms.startsWith("Terms and Conditions") && terms.contains("Sample terms") && !terms.contains("<"));

        activity.findViewById(R.id.privacyPolicy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        PrivecyPolicy privacyPage = Robolectric.buildActivity(PrivecyPolicy.class, privacy).setup().get();
        String policy = privacyPage.policyText.getText().toString();
        assertTrue(policy, policy.startsWith("Privacy Policy") && policy.contains("Sample privacy policy") && !policy.contains("<"));
    }
}
