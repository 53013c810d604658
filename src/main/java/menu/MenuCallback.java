/*
 * Menu host callbacks: item selection returns a boolean, and a mode change returns nothing.
 */
package menu;

import android.view.MenuItem;

/**
 * Told when an item of a menu is selected and when the menu changes mode.
 */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
