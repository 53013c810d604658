/*
 * Callback for item clicks, which returns a boolean, and for a panel being opened.
 */
package menu;

import android.view.MenuItem;

public interface MenuModelCallback {
    boolean onMenuItemClick(MenuModel menu, MenuItem menuItem);

    void onOpenPanel(MenuModel menu);
}
