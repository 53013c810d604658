package com.calvirex.official;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * Test support of the subscription tests (jobs H1-H6): a user of one test on the server replacement, signed in as
 * the app's sign-in leaves it (prefs "SharedPreferences", "UserData" = the server's sign-in reply), and the texts a
 * screen shows.
 */
public final class SubsTestSupport {
    private SubsTestSupport() {
    }

    /** Adds an unpaid user to the server's data and signs them in on this device; returns the e-mail. */
    public static String signedInUser(Context context) {
        String email = "subs" + System.nanoTime() + "@example.com";
        int id = 2000 + StubServer.data().list("users").size();
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("Name", "Subs User");
        user.addProperty("Email", email);
        user.addProperty("password", "secret123");
        user.addProperty("subscription_type", 0);
        StubServer.data().list("users").add(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Successful");
        reply.addProperty("ID", id);
        reply.addProperty("Name", "Subs User");
        reply.addProperty("Email", email);
        reply.addProperty("Password", "x");
        reply.addProperty("subscription_type", 0);
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putString("UserData", reply.toString()).commit();
        return email;
    }

    public static int userId(String email) {
        return StubServer.data().user(email).get("ID").getAsInt();
    }

    public static void signOut(Context context) {
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().remove("UserData").commit();
    }

    /** Every text shown by a visible TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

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
