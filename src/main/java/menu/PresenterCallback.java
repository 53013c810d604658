/*
 * Presenter callbacks; allMenusAreClosing tells whether the whole menu tree is closing, not just
 * one menu.
 */
package menu;

/**
 * Told when a presenter's menu closes or one of its submenus opens.
 */
public interface PresenterCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuOpened(MenuModel menu);
}
