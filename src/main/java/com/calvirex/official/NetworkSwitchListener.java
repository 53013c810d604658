/*
 * Saves the state of the download network switch under "networkSwitch" and applies it at once to
 * the Downloads screen's Fetch instance: checked restricts downloads to Wi-Fi only, unchecked
 * allows any network type.
 */
package com.calvirex.official;

import android.widget.CompoundButton;

import com.tonyodev.fetch2.NetworkType;

import app.status.callback.TypedWrapper;

public final class NetworkSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Downloads owner;
    public final TypedWrapper settings;

    public NetworkSwitchListener(Downloads downloads, TypedWrapper settings) {
        this.owner = downloads;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = Downloads.DEFAULT_MODE;
        this.settings.putBoolean("networkSwitch", isChecked);
        if (isChecked) {
            this.owner.fetch.setGlobalNetworkType(NetworkType.WIFI_ONLY);
        } else {
            this.owner.fetch.setGlobalNetworkType(NetworkType.ALL);
        }
    }
}
