/*
 * Shared public state (panels, window, the action-bar and destroyed flags) plus two abstract hooks
 * that subclasses implement, one to close a panel and one to report a panel closed with its menu.
 */
package ui;

import android.view.Window;

import menu.MenuModel;

/**
 * The window whose panels show menus; panels may be null.
 */
public abstract class WindowDelegate {
    public PanelState[] panels;
    public Window window;
    public boolean hasActionBar;
    public boolean isDestroyed;

    public abstract void callOnPanelClosed(int featureId, PanelState panel, MenuModel menu);

    public abstract void closePanel(PanelState panel, boolean doCallback);
}
