/*
 * Two callbacks, each given the menu and the specific item the pointer entered or left.
 */
package widget;

import menu.MenuItemModel;
import menu.MenuModel;

/**
 * Told when the pointer enters or leaves a menu item.
 */
public interface HoverListener {
    void onHoverEnter(MenuModel menu, MenuItemModel item);

    void onHoverExit(MenuModel menu, MenuItemModel item);
}
