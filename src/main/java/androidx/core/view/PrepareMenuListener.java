/*
 * A single-callback hook that lets a component add or adjust menu items before the menu is shown.
 */
package androidx.core.view;

import android.view.Menu;

/**
 * Adds items to a menu host's menu; onPrepareMenu is called before the menu is shown.
 */
public interface PrepareMenuListener {
    void onPrepareMenu(Menu menu);
}
