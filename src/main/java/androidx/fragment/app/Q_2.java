package androidx.fragment.app;

import androidx.core.view.s_2;

/**
 * The menu provider of a fragment host; it hands the menu on to a.
 */
public class Q_2 implements s_2 {
    public final s_2 a;

    public Q_2(s_2 a) {
        this.a = a;
    }

    @Override
    public void s(android.view.Menu menu) {
        this.a.s(menu);
    }
}
