/*
 * Passes menu preparation unchanged to the listener given at construction.
 */
package androidx.fragment.app;

import androidx.core.view.PrepareMenuListener;

/**
 * The menu provider of a fragment host; it hands the menu on to provider.
 */
public class HostMenuProvider implements PrepareMenuListener {
    public final PrepareMenuListener provider;

    public HostMenuProvider(PrepareMenuListener provider) {
        this.provider = provider;
    }

    @Override
    public void onPrepareMenu(android.view.Menu menu) {
        // provider must be non-null, or this call throws.
        this.provider.onPrepareMenu(menu);
    }
}
