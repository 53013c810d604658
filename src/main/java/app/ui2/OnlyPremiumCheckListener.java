/*
 * Saves the only-premium toggle under the key onlyPremium and mirrors it into the downloads view's
 * filter field, as 1 when checked and 0 when not.
 */
package app.ui2;

import android.widget.CompoundButton;

public final class OnlyPremiumCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DownloadsView downloads;

    public OnlyPremiumCheckListener(DownloadsView downloads) {
        this.downloads = downloads;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        downloads.prefs.putBoolean("onlyPremium", isChecked);
        if (isChecked) {
            downloads.premiumFilter = 1;
        } else {
            downloads.premiumFilter = 0;
        }
    }
}
