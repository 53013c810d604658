/*
 * Tests the Subscription screen both ways. For a signed-in user whose plan was set on the server,
 * it waits for the plan name in screen.table, checks the headings and values, and checks that View
 * Plans starts the plan list. With no UserData, it expects LoginSignup to be started and the
 * screen to finish.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** Job H1: "My subscription", the signed-in user's plan history in the table, from the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void historyListsThePlansTheUserHad() {
        String email = SubsTestSupport.signedInUser(context);
        // An admin activated a plan for this user on the server
        StubServer.data().setPlan(email, "12");
        Subscription screen = Robolectric.buildActivity(Subscription.class).setup().get();
        // The table's texts are checked again and again until "Standard" appears, the sign that
        // the history was shown.
        AppTestEnv.idleUntil(() -> SubsTestSupport.texts(screen.table).contains("Standard"));
        List<String> texts = SubsTestSupport.texts(screen.table);
        // containsAll ignores order and any other texts; on failure, the message shows the list.
        assertTrue(texts.toString(), texts.containsAll(List.of("Plan", "Amount", "Days", "Start", "Expiry", "Standard", "249", "90")));
        // "View Plans" leads to the plan list
        screen.findViewById(R.id.view_plans).performClick();
        assertEquals(SubscriptionList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        SubsTestSupport.signOut(context);
        Subscription screen = Robolectric.buildActivity(Subscription.class).setup().get();
        // The start of LoginSignup is already recorded when setup returns, so nothing needs to
        // idle first.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginSignup.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
