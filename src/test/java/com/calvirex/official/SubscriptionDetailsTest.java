/*
 * Tests SubscriptionDetails against the server replacement with a newly signed-in user. open
 * starts the screen for a plan id and waits until the title is filled. devices reads the four
 * device rows as a string of 1s and 0s in the order mobile, tv, pc, firestick. One test checks a
 * seeded plan's texts, rows and the start of payment; the other also adds a plan with an odd type
 * and removes it afterwards.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** Job H3: a plan's details from the server, its devices by the digits of subscription_type, and "Buy Now". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionDetailsTest {
    private Context context;

    @Before
    public void setUp() {
        // The server replacement is started before the sign-in, because signedInUser adds its user
        // to the server's data.
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
        SubsTestSupport.signedInUser(context);
    }

    private static SubscriptionDetails open(int planId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionDetails.class).putExtra("ID", planId);
        SubscriptionDetails screen = Robolectric.buildActivity(SubscriptionDetails.class, intent).setup().get();
        // The title stays empty until the plan's details are shown, so a non-empty title is the
        // sign that loading is done.
        AppTestEnv.idleUntil(() -> ((TextView) screen.findViewById(R.id.title)).length() > 0);
        return screen;
    }

    private static String devices(SubscriptionDetails screen) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.mobile, R.id.tv, R.id.pc, R.id.firestick}) {
            // Mobile and tv shown with pc and firestick hidden gives "1100".
            shown.append(screen.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0");
        }
        return shown.toString();
    }

    @Test
    public void planShowsItsDetailsAndLeadsToPayment() {
        SubscriptionDetails screen = open(2);
        assertEquals("Standard", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("90Days", ((TextView) screen.findViewById(R.id.days)).getText().toString());
        assertEquals("₹ - 249", ((TextView) screen.findViewById(R.id.price)).getText().toString());
        // subscription_type 12: mobile, then tv and pc
        assertEquals("1110", devices(screen));
        screen.findViewById(R.id.buy_plan).performClick();
        // The click's start is read from the activity's shadow; the plan id must pass through as
        // the ID extra.
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(2, payment.getIntExtra("ID", 0));
    }

    @Test
    public void devicesFollowTheDigitsOfThePlanType() {
        // 123: every device
        assertEquals("1111", devices(open(3)));
        // A digit other than 1, 2, 3 hides every row, also those an earlier digit showed
        JsonObject plan = new JsonObject();
        plan.addProperty("id", 90);
        plan.addProperty("name", "Odd");
        plan.addProperty("time", 1);
        plan.addProperty("amount", 1);
        // Currency 2 shows as "$", as the assertion below expects, where the seeded plan shows
        // "₹".
        plan.addProperty("currency", 2);
        plan.addProperty("background", StubServer.baseUrl() + "images/odd.png");
        // Traced digit by digit, 14 first shows mobile for 1, then hides every row for 4, which
        // gives "0000".
        plan.addProperty("subscription_type", 14);
        plan.addProperty("status", 1);
        StubServer.data().list("plans").add(plan);
        try {
            SubscriptionDetails odd = open(90);
            assertEquals("$ - 1", ((TextView) odd.findViewById(R.id.price)).getText().toString());
            assertEquals("0000", devices(odd));
        } finally {
            // The added plan is the last in the list. It is removed in finally so that later tests
            // see only the seeded plans even when an assertion fails.
            StubServer.data().list("plans").remove(StubServer.data().list("plans").size() - 1);
        }
    }
}
