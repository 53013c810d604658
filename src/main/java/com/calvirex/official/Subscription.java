/*
 * Shows the signed-in user's subscription history. onCreate checks for a stored account, takes its
 * ID, sets the table's five columns and queues the history request. MultiDispatcher 14 writes the
 * reply into table using header, so both must be set before the request is added. The back and
 * View plans buttons are wired after the request is queued, and the reply may arrive later still.
 */
package com.calvirex.official;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import app.dispatch.ErrorHandler;
import app.table.model.HeaderData;
import ir.androidexception.datatable.DataTable;
import listeners.ClickDispatcher;
import network.NetworkManager;

/**
 * "My subscription": the signed-in user's plan history (getSubscriptionHistory/{user id}) in a
 * table, filled by MultiDispatcher 14; "View plans" opens the plan list. Without a signed-in
 * user the login screen opens instead.
 */
public class Subscription extends MonitorActivity {
    public static int flags;
    /**
     * Lets the anonymous listener and the dispatchers refer to this screen.
     */
    public final Subscription activity = this;
    public DataTable table;
    /** The table's columns, in the order MultiDispatcher 14 fills the cells. */
    public HeaderData header;
    public int userId;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userData = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null);
        // Without a stored account the layout is never inflated; finish after startActivity leaves
        // LoginSignup in this screen's place.
        if (userData == null) {
            startActivity(new Intent(activity, LoginSignup.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_subscription);
        // The stored JSON must carry a numeric ID, or get returns null and getAsInt throws.
        userId = new Gson().fromJson(userData, JsonObject.class).get("ID").getAsInt();

        table = (DataTable) findViewById(R.id.subscription_table);
        header = new HeaderData();
        String[] titles = {"Plan", "Amount", "Days", "Start", "Expiry"};
        // Every column gets weight 1, so all five are weighted alike.
        for (String title : titles) {
            header.titles.add(title);
            header.weights.add(1);
        }

        NetworkManager.getRequestQueue(activity).add(new ApiRequest(
                Request.Method.GET,
                AppConfig.apiUrl + "getSubscriptionHistory/" + userId,
                new MultiDispatcher(activity, 14),
                new ErrorHandler(21),
                3
        ));

        findViewById(R.id.subscription_back).setOnClickListener(new ClickDispatcher(activity, 9));
        findViewById(R.id.view_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, SubscriptionList.class));
            }
        });
    }
}
