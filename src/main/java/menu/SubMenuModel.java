/*
 * Abstract MenuModel with two mutable links: parentMenu upward, and the item that opens it.
 */
package menu;

/**
 * A submenu: the menu it opens from and the item that opens it.
 */
public abstract class SubMenuModel implements MenuModel {
    public MenuModel parentMenu;
    public MenuItemModel item;
}
