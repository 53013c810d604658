/*
 * A single-method callback that is handed the MenuModel whose menu mode changed.
 */
package toolbar;

import menu.MenuModel;

public interface ToolbarMenuCallback {
    void onMenuModeChange(MenuModel menu);
}
