package menu;

/**
 * b is told that a menu closed; k that a submenu opens and returns whether it was handled.
 */
public interface MenuCallback {
    void b(MenuModel menu, boolean allMenusAreClosing);

    boolean k(MenuModel menu);
}
