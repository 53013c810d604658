/*
 * Pairs a mutable Window field with an abstract close callback; each subclass decides what
 * onMenuClosed does.
 */
package compat;

import android.view.Window;

import menu.MenuModel;

/**
 * The window a menu belongs to; onMenuClosed is told when one of its menus closes.
 */
public abstract class WindowDelegate {
    public Window window;

    public abstract void onMenuClosed(MenuModel menu);
}
