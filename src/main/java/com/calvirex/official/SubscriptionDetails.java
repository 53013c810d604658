/*
 * Shows one subscription plan and leads to its payment. A signed-out user, meaning no "UserData"
 * in the "SharedPreferences" prefs, is sent to LoginSignup and this screen closes before any
 * layout is set or any request is made. Otherwise the plan id from the "ID" extra drives both the
 * details request and the "Buy now" button, so both always refer to the same plan.
 */
package com.calvirex.official;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import listeners.ClickDispatcher;
import network.NetworkManager;

/**
 * One plan (extra "ID", from the plan list): getSubscriptionDetails/{ID}, shown by
 * MultiDispatcher 15 (title, days, price, image, the devices of its subscription_type). "Buy now"
 * opens the manual payment for this plan (CustomPaymentActivity, the same "ID").
 */
public class SubscriptionDetails extends MonitorActivity {
    public static int flags;
    public final SubscriptionDetails activity = this;
    public int planId;
    public String name;
    public int time;
    public int amount;
    public int subscriptionType;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null) == null) {
            startActivity(new Intent(activity, LoginSignup.class));
            finish();
            // Returning here stops the rest of onCreate, the request included, from running for a
            // screen that is already finishing.
            return;
        }
        setContentView(R.layout.activity_subscription_details);
        // A missing extra gives 0, so the request then asks for plan 0.
        planId = getIntent().getIntExtra("ID", 0);

        NetworkManager.getRequestQueue(activity).add(new ApiRequest(
                Request.Method.GET,
                AppConfig.apiUrl + "getSubscriptionDetails/" + planId,
                new MultiDispatcher(activity, 15),
                new ErrorHandler(21),
                3
        ));

        findViewById(R.id.details_back).setOnClickListener(new ClickDispatcher(activity, 9));
        findViewById(R.id.buy_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, CustomPaymentActivity.class).putExtra("ID", planId));
            }
        });
    }
}
