/*
 * Posted runnable. When run, it first closes the menu of nextEntry if there is one, then performs
 * the item's action on menu by the item's id with flags 0.
 */
package delayed;

import menu.MenuEntry;
import menu.MenuItemModel;
import menu.MenuModel;

/**
 * Runs after the pointer has rested on an item: the menu shown after the item's menu closes and
 * the item's action runs.
 */
public final class HoverTask implements Runnable {
    public final Object owner;
    public final MenuEntry nextEntry;
    public final MenuItemModel item;
    public final MenuModel menu;
    public final int kind;

    public HoverTask(Object owner, MenuEntry nextEntry, MenuItemModel item, MenuModel menu, int kind) {
        this.owner = owner;
        this.nextEntry = nextEntry;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null nextEntry skips the close, so only the action runs.
        if (this.nextEntry != null) {
            this.nextEntry.menu.close(false);
        }
        // The action always runs after the close, in that order.
        this.menu.performIdentifierAction(this.item.id, 0);
    }
}
