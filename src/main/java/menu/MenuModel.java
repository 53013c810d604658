/*
 * Android Menu extended with root lookup and close. The default rootMenu is only an alias that
 * calls getRootMenu.
 */
package menu;

import android.view.Menu;

/**
 * A menu as the menu presenters and windows see it.
 */
public interface MenuModel extends Menu {
    /** The top-level menu this one belongs to; a top-level menu returns itself. */
    MenuModel getRootMenu();

    default MenuModel rootMenu() {
        return getRootMenu();
    }

    void close(boolean allMenusAreClosing);
}
