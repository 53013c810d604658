package app.ui2;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.onesignal.OneSignal;

import app.download.NetworkPolicy;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Object owner;
    public final int switchType;

    /**
     * owner must match switchType: a SettingsFragment for 0 and 1, and a Chip for any other value.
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
                ((SettingsFragment) owner).preferences.setBoolean("block_notifications", isChecked);
                OneSignal.disablePush(isChecked);
                break;
            case 1: {
                SettingsFragment fragment = (SettingsFragment) owner;
                fragment.preferences.setBoolean("networkSwitch", isChecked);
                // Checked restricts downloads to WIFI_ONLY; unchecked allows NetworkPolicy.ALL.
                if (isChecked) {
                    fragment.networkSettings.setNetworkPolicy(NetworkPolicy.WIFI_ONLY);
                    break;
                }
                fragment.networkSettings.setNetworkPolicy(NetworkPolicy.ALL);
                break;
            }
            default: {
                // Forwards the change to the Chip's own listener
                Chip chip = (Chip) owner;
                CompoundButton.OnCheckedChangeListener listener = chip.l;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            }
        }
    }
}
