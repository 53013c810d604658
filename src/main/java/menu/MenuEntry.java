/*
 * Mutable holder of one MenuModel shown inside a cascading popup.
 */
package menu;

/**
 * One menu shown by a cascading popup.
 */
public class MenuEntry {
    public MenuModel menu;
}
