/*
 * Persists settings switches as they are toggled and applies each one at once. Type 0 stores
 * block_notifications and passes the same value to OneSignal.disablePush. Type 1 stores
 * networkSwitch and sets the fragment's Fetch downloader to Wi-Fi only when checked, or to any
 * network when unchecked.
 */
package app.ui2;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.onesignal.OneSignal;

import com.tonyodev.fetch2.NetworkType;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Object owner;
    public final int switchType;

    /**
     * owner must match switchType: a SettingsFragment for 0 and 1; any other value does nothing.
     * A mismatch throws ClassCastException on the first toggle.
     */
    public SettingsToggleListener(Object owner, int switchType) {
        this.switchType = switchType;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (switchType) {
            case 0:
                ((SettingsFragment) owner).prefs.putBoolean("block_notifications", isChecked);
                // A checked switch disables push, so the switch's on state means notifications are
                // blocked.
                OneSignal.disablePush(isChecked);
                break;
            case 1: {
                SettingsFragment fragment = (SettingsFragment) owner;
                fragment.prefs.putBoolean("networkSwitch", isChecked);
                if (isChecked) {
                    // The break inside the if skips the ALL line below; without it, every toggle
                    // would end on NetworkType.ALL.
                    fragment.fetch.setGlobalNetworkType(NetworkType.WIFI_ONLY);
                    break;
                }
                fragment.fetch.setGlobalNetworkType(NetworkType.ALL);
                break;
            }
            default: {
                break;
            }
        }
    }
}
