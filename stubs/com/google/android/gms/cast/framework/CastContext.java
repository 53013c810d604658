// Stand-in for play-services-cast-framework's CastContext (the library is not served by the registry).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's cast setup: the options of the OptionsProvider named in the manifest
 * (meta-data OPTIONS_PROVIDER_CLASS_NAME).
 */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final CastOptions castOptions;

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Keeps only the options, with no session manager or device discovery, unlike the Cast
            // framework's CastContext.
            instance = new CastContext(loadOptions(app));
        }
        return instance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    private static CastOptions loadOptions(Context context) {
        String providerName;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            providerName = metaData != null ? metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            providerName = null;
        }
        if (providerName == null) {
            throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
        }
        try {
            OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor()
                    .newInstance();
            return provider.getCastOptions(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot use the options provider " + providerName, e);
        }
    }
}
