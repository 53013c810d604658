/*
 * Handles the plans screen's network replies and its coupon button, with the kind fixed at
 * construction choosing the role. The plan-list reply also wires the redeem button, then turns
 * each plan into a Plan and hands the list to a ContentAdapter on the screen's RecyclerView. The
 * coupon reply shows a success or error alert and closes the coupon dialog only on success. Any
 * request error, of any kind, shows one generic alert.
 */
package com.calvirex.official;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvirex.official.utils.HashUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import alerts.AlertHelper;
import app.adapter.ContentAdapter;
import app.model.Plan;

/**
 * Callbacks of the plans screen (SubscriptionList). Kind 0: the plan list (getSubscriptionPlans)
 * becomes the plan cards (ContentAdapter 3); the card's second line shows the price as the details
 * screen does, "<currency symbol> - <amount>". Kind 1: the coupon reply (redeemCoupon), kind 2: the
 * coupon request failed. Kind 3: the "Redeem coupon" button opens the coupon dialog.
 */
public final class SubscriptionCallback implements Response.Listener<String>, Response.ErrorListener, View.OnClickListener {
    public final int kind;
    public final SubscriptionList activity;

    public SubscriptionCallback(SubscriptionList activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        SubscriptionList activity = this.activity;
        switch (this.kind) {
            case 0: {
                // The button is wired before the empty check, so coupons can be redeemed even when
                // no plans are listed.
                activity.findViewById(R.id.redeem_coupon).setOnClickListener(new SubscriptionCallback(activity, 3));
                // The server's literal for an empty list; no cards are shown.
                if (response.equals("No Data Avaliable")) {
                    return;
                }
                JsonArray plans = new Gson().fromJson(response, JsonArray.class);
                ArrayList<Plan> items = new ArrayList<>();
                for (JsonElement element : plans) {
                    JsonObject plan = element.getAsJsonObject();
                    // Each plan needs id, name, time, currency, amount and background; currency is
                    // an int that HashUtils.currencySymbol turns into its symbol, while amount
                    // stays a string.
                    items.add(new Plan(plan.get("id").getAsInt(), plan.get("name").getAsString(), plan.get("time").getAsInt(),
                            HashUtils.currencySymbol(plan.get("currency").getAsInt()), plan.get("amount").getAsString(),
                            plan.get("background").getAsString()));
                }
                // The host and items are set before the adapter is attached, so its first bind
                // already sees them.
                ContentAdapter adapter = new ContentAdapter(3);
                adapter.host = activity;
                adapter.items = items;
                RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);
                return;
            }
            case 1:
                // The redemption is recorded as pending on the server; the dialog closes on
                // success and stays open for another code otherwise.
                if (response.equals("Coupon Redeemed Successfully")) {
                    // Only this exact reply counts as success; any other text is shown as the
                    // error message itself, so the server's wording reaches the user unchanged.
                    AlertHelper.success(activity, response).show();
                    activity.couponDialog.dismiss();
                } else {
                    AlertHelper.error(activity, response).show();
                }
                return;
            default:
                // Kinds 2 and 3 have no reply to handle.
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The same message shows for every kind, and the coupon dialog stays open.
        AlertHelper.error(this.activity, "Something went wrong. Please try again.").show();
    }

    @Override
    public final void onClick(View view) {
        // Used as kind 3 only; the tapped view is not read.
        this.activity.showCouponDialog();
    }
}
