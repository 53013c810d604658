/*
 * Puts users into the server replacement's data and writes sign-in state into the app's
 * "SharedPreferences" preferences, so that tests can open screens as a signed-in, signed-out or
 * plan-holding user. signedInUser combines addUser with storeSignInReply, and
 * planUserVerifiedAtLaunch builds on it, launches Splash and waits until the stored
 * subscription_type changes. texts and premiumPrompt read back what a screen or dialog shows.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvirex.official.utils.AppUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Test support of the subscription and account tests (jobs B, H1-H6): a user of one test on the server replacement,
 * signed in as the app's sign-in leaves it (prefs "SharedPreferences", "UserData" = the server's sign-in reply), a
 * user with a plan, the premium prompt, and the texts a screen shows.
 */
public final class SubsTestSupport {
    private SubsTestSupport() {
    }

    /** Adds an unpaid user to the server's data and signs them in on this device; returns the e-mail. */
    public static String signedInUser(Context context) {
        // nanoTime makes each call's address different, so repeated calls add separate users.
        String email = "subs" + System.nanoTime() + "@example.com";
        int id = addUser(email, "Subs User", "secret123");
        // The copy on the device gets the Password "x", not the password held on the server.
        storeSignInReply(context, id, "Subs User", email, "x");
        return email;
    }

    /** Adds an unpaid user to the server's data; the server stores the plain password as the app's digest. */
    public static int addUser(String email, String name, String password) {
        // The id follows the size of the users list: with 5 users there, the new user gets 2005.
        int id = 2000 + StubServer.data().list("users").size();
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("Name", name);
        user.addProperty("Email", email);
        user.addProperty("password", password);
        // 0 matches the subscription_type of the sign-in reply that storeSignInReply writes.
        user.addProperty("subscription_type", 0);
        StubServer.data().list("users").add(user);
        return id;
    }

    /** Signs a user in on this device: the server's sign-in reply with the given Password, as LoginSignup stores it. */
    public static void storeSignInReply(Context context, int id, String name, String email, String password) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Successful");
        reply.addProperty("ID", id);
        reply.addProperty("Name", name);
        reply.addProperty("Email", email);
        reply.addProperty("Password", password);
        reply.addProperty("subscription_type", 0);
        // commit() writes at once, so the value is stored before a test starts an activity.
        // storeSignInReply and storeAccount write the same UserData key, so the later call
        // replaces the earlier one.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("UserData", reply.toString()).commit();
    }

    /** The account a launch signs in with again: the e-mail and the app's digest of the password. */
    public static void storeAccount(Context context, String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("Email", email);
        user.addProperty("Password", AppUtils.encodePassword(password));
        // Mode 0 is Context.MODE_PRIVATE, the same file the other helpers use.
        context.getSharedPreferences("SharedPreferences", 0).edit().putString("UserData", user.toString()).commit();
    }

    /**
     * A user whose plan 12 an admin activated on the server, stored as free on this device; the launch (Splash, not
     * the first run) signs in again and verifies the plan. Returns the Splash.
     */
    public static Splash planUserVerifiedAtLaunch(Context context) {
        String email = signedInUser(context);
        StubServer.data().setPlan(email, "12");
        storeAccount(context, email, "secret123");
        // The device still holds "0" as a string, so the change to "12" that the wait below looks
        // for can only come from the launch.
        context.getSharedPreferences("SharedPreferences", 0).edit().putString("subscription_type", "0").commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirstRun", true).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Returns only once the stored type reads "12"; AppTestEnv.idleUntil checks the condition.
        AppTestEnv.idleUntil(() -> "12".equals(context.getSharedPreferences("SharedPreferences", 0).getString("subscription_type", null)));
        return splash;
    }

    /** The premium notice (the dialog with a countdown), when one is showing; else null. */
    public static Dialog premiumPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it is showing and holds R.id.timerTextView; any other
        // dialog gives null.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.timerTextView) == null) {
            return null;
        }
        return dialog;
    }

    public static int userId(String email) {
        // Reads the id from the server's data, where addUser set it.
        return StubServer.data().user(email).get("ID").getAsInt();
    }

    public static void signOut(Context context) {
        // Only UserData is removed; other keys, such as subscription_type, stay.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().remove("UserData").commit();
    }

    /** Every text shown by a visible TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Texts are kept as they are, neither trimmed nor filtered when empty, so the result has one
     * entry per visible TextView in tree order, which tests compare exactly.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
