/*
 * Shows the subscription plans screen for a signed-in user and offers a coupon dialog. On creation
 * it checks for stored user data and sends the user to LoginSignup if there is none; otherwise it
 * reads the user's ID, requests the plan list from the API, and tints the title and back button
 * with the theme color. The plan response is handled by SubscriptionCallback, and the coupon
 * dialog's Redeem button by ClickHandler; couponDialog holds the open dialog so a later callback
 * can close it.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.Request;
import com.calvirex.official.utils.MonitorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.config.AppConfig;
import app.adapter.DismissDialogListener;
import app.ui.ClickHandler;
import app.dispatch.ErrorHandler;
import listeners.ClickDispatcher;
import network.NetworkManager;

public class SubscriptionList extends MonitorActivity {
    /**
     * Self reference passed to the callbacks and listeners built in onCreate and showCouponDialog
     * as their activity.
     */
    public final SubscriptionList activity = this;
    /**
     * Set in onCreate from the "ID" field of the stored UserData JSON, so it holds a value only
     * once onCreate has got past the login check.
     */
    public int userId;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        String userData = prefs.getString("UserData", null);
        // Without UserData there is no ID to read below, so the screen closes and hands over to
        // LoginSignup before any layout is set.
        if (userData == null) {
            startActivity(new Intent(activity, LoginSignup.class));
            finish();
            return;
        }

        setContentView(R.layout.subscription_list);
        Window window = getWindow();
        // Translucent status is cleared and system bar backgrounds enabled because
        // setStatusBarColor takes effect only with both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        
        // UserData must be a JSON object whose "ID" reads as an int; it is read again from the
        // same key checked above.
        userId = new Gson().fromJson(
                getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getString("UserData", null),
                JsonObject.class).get("ID").getAsInt();

        NetworkManager.getRequestQueue(activity).add(new ApiRequest(
                Request.Method.GET,
                AppConfig.apiUrl + "getSubscriptionPlans",
                new SubscriptionCallback(activity, 0),
                new ErrorHandler(21),
                3
        ));

        findViewById(R.id.activity_watchlist_contents_back).setOnClickListener(new ClickDispatcher(activity, 9));
        
        // Color.parseColor throws IllegalArgumentException if themeColor is not a color string
        // such as "#RRGGBB".
        int color = Color.parseColor(AppConfig.themeColor);
        ((TextView) findViewById(R.id.activity_subscription_plan_page_title)).setTextColor(color);
        Drawable iconDrawable = ContextCompat.getDrawable(activity, R.drawable.arrow_back_icon);
        DrawableCompat.setTint(iconDrawable, color);
        // The tinted arrow is set as the back view's background, so it is the visible icon for
        // that button.
        findViewById(R.id.activity_watchlist_contents_back).setBackground(iconDrawable);
    }

    public static final int DEFAULT_VALUE = 0;

    // ---------------------------------------------------------------- coupon (SubscriptionCallback 3)

    /** DismissDialogListener 4 reads it as the others read their screen's DEFAULT_INT. */
    public static final int DEFAULT_INT = DEFAULT_VALUE;

    /** The open coupon dialog; SubscriptionCallback 1 closes it once a code is redeemed. */
    public Dialog couponDialog;

    /** The coupon dialog: coupon_edit, "Redeem" (ClickHandler 4) and close (DismissDialogListener 4). */
    public final void showCouponDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_coupon);
        // A transparent window background removes the default dialog frame, leaving only the
        // dialog_coupon layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.coupon_redeem).setOnClickListener(new ClickHandler(activity, dialog, 4));
        dialog.findViewById(R.id.coupon_close).setOnClickListener(new DismissDialogListener(dialog, 4));
        // Stored before show so the redeem callback can find and dismiss this dialog.
        couponDialog = dialog;
        dialog.show();
    }
}
