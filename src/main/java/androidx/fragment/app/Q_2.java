package androidx.fragment.app;

import androidx.core.view.s_2;

/**
 * The menu provider of a fragment host; it hands the menu on to provider.
 */
public class Q_2 implements s_2 {
    public final s_2 provider;

    public Q_2(s_2 provider) {
        this.provider = provider;
    }

    @Override
    public void onPrepareMenu(android.view.Menu menu) {
        this.provider.onPrepareMenu(menu);
    }
}
