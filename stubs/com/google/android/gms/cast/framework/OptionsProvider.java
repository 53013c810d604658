// Stand-in for play-services-cast-framework's OptionsProvider (the library is not served by the registry).
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

/** Supplies the app's cast settings. */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
