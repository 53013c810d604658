/*
 * Click actions for the splash activity: actions 0 and 1 finish it, and SplashCallback uses them
 * for its exit buttons. Any other action, such as the 2 used for the RESTART snackbar, calls
 * completeUpdate on the activity's updateManager.
 */
package com.calvirex.official;

import android.view.View;

public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final Splash splash;

    public SplashClickListener(Splash splash, int action) {
        this.action = action;
        this.splash = splash;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Splash splash = this.splash;
        switch (action) {
            case 0:
                String tag = Splash.TAG;
                splash.finish();
                return;
            case 1:
                String tag2 = Splash.TAG;
                splash.finish();
                return;
            default:
                // Complete the downloaded update, or report an error when the service is unbound
                splash.updateManager.completeUpdate();
                return;
        }
    }
}
