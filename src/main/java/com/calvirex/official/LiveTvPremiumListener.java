/*
 * Keeps the premium-only Live TV filter in step with a switch. Each toggle saves the state under
 * onlyPremiumLiveTV and sets the search screen's premiumOnly to 1 when checked or 0 when
 * unchecked.
 */
package com.calvirex.official;

import android.widget.CompoundButton;

import app.status.callback.TypedWrapper;

public final class LiveTvPremiumListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveTVSearch liveTvSearch;
    public final TypedWrapper preferences;

    public LiveTvPremiumListener(LiveTVSearch liveTvSearch, TypedWrapper preferences) {
        this.liveTvSearch = liveTvSearch;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        preferences.putBoolean("onlyPremiumLiveTV", isChecked);

        if (isChecked) {
            this.liveTvSearch.premiumOnly = 1;
        } else {
            this.liveTvSearch.premiumOnly = 0;
        }
    }
}
