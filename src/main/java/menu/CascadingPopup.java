/*
 * Holds the popup's Handler and the ordered list of the menus it is currently showing.
 */
package menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A popup that shows submenus beside their parents; showingMenus holds MenuEntry items in order.
 */
public class CascadingPopup {
    public Handler handler;
    public ArrayList showingMenus;
}
