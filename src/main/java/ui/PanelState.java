/*
 * Mutable holder; both fields are public and set directly by the code that uses it.
 */
package ui;

import menu.MenuModel;

/**
 * One panel of a window: its feature id and the menu it shows.
 */
public class PanelState {
    public int featureId;
    public MenuModel menu;
}
