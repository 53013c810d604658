/*
 * Sets up the live TV search screen: optional screenshot blocking, a TV-mode flag, the
 * only-premium switch restored from stored preferences, and a text watcher that runs the search.
 * The switch listener and the watcher both receive this activity, and premiumOnly is the value
 * they share, so the flag sent with each search follows the switch.
 */
package com.calvirex.official;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.status.callback.TypedWrapper;
import com.calvirex.official.utils.MonitorActivity;

/**
 * Live TV search: every change of the text searches again (LiveTvSearchWatcher, replies in
 * MultiDispatcher 11); the only-premium switch (LiveTvPremiumListener) is kept under
 * onlyPremiumLiveTV and sent with each search.
 */
public class LiveTVSearch extends MonitorActivity {
    public static int flags;
    public final LiveTVSearch host = this;
    public boolean tvMode;
    // 1 searches premium channels only, 0 all; mirrors the switch.
    public int premiumOnly;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the config asks for it, FLAG_SECURE is set before the layout, blocking screenshots
        // and screen recording of this window.
        if (AppConfig.flagSecure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_live_tvsearch);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // True only in television UI mode; a missing UiModeManager counts as not TV.
        this.tvMode = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        TypedWrapper prefs = new TypedWrapper(this, 21);
        CompoundButton onlyPremium = findViewById(R.id.live_only_premium);
        boolean premium = prefs.getBoolean("onlyPremiumLiveTV");
        // The field and the switch are set before the listener is attached, so setChecked here
        // does not trigger the listener or write the preference back.
        this.premiumOnly = premium ? 1 : 0;
        onlyPremium.setChecked(premium);
        onlyPremium.setOnCheckedChangeListener(new LiveTvPremiumListener(this, prefs));

        EditText searchField = findViewById(R.id.live_search_input);
        View emptyView = findViewById(R.id.nodata);
        RecyclerView resultsView = findViewById(R.id.catmovie_recyclerview);
        searchField.addTextChangedListener(new LiveTvSearchWatcher(this, searchField, emptyView, resultsView));
    }
}
