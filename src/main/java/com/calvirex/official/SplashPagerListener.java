/*
 * Watches the onboarding pager shown on first launch and, once page index 3 is selected, removes
 * the pager's adapter and resumes the launch. A version code above 8 either queries Play update
 * info through a MultiDispatcher with code 13 (update type 2) or shows the update dialog with the
 * stored what's-new text. Otherwise canProceed is set and launchNext runs, and scroll events are
 * ignored.
 */
package com.calvirex.official;

import com.LiquidPager.liquid_swipe.LiquidPager;

import app.callbacks.MultiDispatcher;
import app.config.AppConfig;
import pager.PageChangeListener;

public final class SplashPagerListener implements PageChangeListener {
    public final LiquidPager pager;
    public final Splash splash;
    public final String whatsNew;

    public SplashPagerListener(Splash splash, LiquidPager pager, String whatsNew) {
        this.splash = splash;
        this.pager = pager;
        this.whatsNew = whatsNew;
    }

    @Override // pager.PageChangeListener
    public final void onPageScrolled(float positionOffset, int positionOffsetPixels) {
    }

    @Override // pager.PageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // pager.PageChangeListener
    public final void onPageSelected(int position) {
        Splash splash = this.splash;
        // Last onboarding page: leave onboarding and continue the launch flow
        if (position == 3) {
            this.pager.setAdapter(null);
            int versionCode = 1;
            try {
                // An empty or non-numeric version code leaves 1, which is not above 8, so the
                // launch goes straight on.
                versionCode = Integer.parseInt(splash.latestVersionCode);
            } catch (NumberFormatException ignored) {
            }
            if (versionCode > 8) {
                if (splash.updateType == 2) {
                    splash.updateManager = AppConfig.createUpdateManager(splash.activity);
                    splash.updateManager.getAppUpdateInfo().addOnSuccessListener(new MultiDispatcher(this, 13));
                    return;
                }
                splash.showUpdateDialog(this.whatsNew);
                return;
            }
            String tag = Splash.TAG;
            splash.canProceed.set(true);
            splash.launchNext();
        }
    }
}
