/*
 * Mutable holder of a presenter's callback, its menu and the id of its open submenu.
 */
package widget;

import menu.MenuModel;
import menu.PresenterCallback;

/**
 * Presents a menu's items; callback may be null.
 */
public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
    public int openSubMenuId;
}
