/*
 * Supplies the Cast framework's settings. getCastOptions builds a CastOptions that holds only the
 * fixed receiver application id string given here, and getAdditionalSessionProviders adds no
 * session providers of its own.
 */
package com.calvirex.official;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder()
                .setReceiverApplicationId("YOUR_APP_ID")
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null; // Implement if you have custom session providers
    }
}
