/*
 * Mutable menu item record that carries only an integer id.
 */
package menu;

public class MenuItemModel {
    public int id;
}
