/*
 * Drives SubscriptionList for a signed-in user. The test waits for the plan cards, checks the
 * first card's texts and that the second card opens plan 2's details, then uses the coupon dialog
 * through the screen's couponDialog field. Each coupon reply is awaited by its toast text, and
 * afterwards the server's data is checked for the recorded redemption.
 */
package com.calvirex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Job H2: the plans from the server as cards, a card opening its details, and a coupon refused, then redeemed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionListTest {
    private Context context;

    @Before
    public void setUp() {
        AppTestEnv.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void plansShowAndACouponIsRefusedThenRedeemed() {
        String email = SubsTestSupport.signedInUser(context);
        SubscriptionList screen = Robolectric.buildActivity(SubscriptionList.class).setup().get();
        RecyclerView plans = screen.findViewById(R.id.recyclerView);
        // The three active plans; the first card shows name, length and price
        AppTestEnv.idleUntil(() -> plans.getAdapter() != null && plans.getChildCount() > 0);
        assertEquals(3, plans.getAdapter().getItemCount());
        List<String> card = SubsTestSupport.texts(plans.getChildAt(0));
        // The lists must be equal, so any other visible TextView on the card would make this fail.
        assertEquals(List.of("Mobile", "30Days", "₹ - 99"), card);
        // A card opens the details of its plan
        plans.getChildAt(1).findViewById(R.id.plan_card).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubscriptionDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("ID", 0));

        // An expired coupon is refused and the dialog stays for another code
        screen.findViewById(R.id.redeem_coupon).performClick();
        Dialog coupon = screen.couponDialog;
        assertTrue(coupon.isShowing());
        ((EditText) coupon.findViewById(R.id.coupon_edit)).setText("OLD2020");
        coupon.findViewById(R.id.coupon_redeem).performClick();
        // ShadowToast keeps only the latest toast text. The two codes give different texts, so the
        // second wait cannot pass on the first toast.
        AppTestEnv.idleUntil(() -> "Coupon Expired".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(coupon.isShowing());
        // A valid one is recorded as pending on the server; the plan does not change
        ((EditText) coupon.findViewById(R.id.coupon_edit)).setText("WELCOME30");
        coupon.findViewById(R.id.coupon_redeem).performClick();
        AppTestEnv.idleUntil(() -> "Coupon Redeemed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(coupon.isShowing());
        // The last redemption in the list is taken as the one just made.
        JsonObject redemption = StubServer.data().list("coupon_redemptions").get(StubServer.data().list("coupon_redemptions").size() - 1).getAsJsonObject();
        assertEquals(SubsTestSupport.userId(email), redemption.get("user_id").getAsInt());
        assertEquals("pending", redemption.get("status").getAsString());
        // The type is still 0, as addUser left it.
        assertEquals(0, StubServer.data().user(email).get("subscription_type").getAsInt());
    }
}
