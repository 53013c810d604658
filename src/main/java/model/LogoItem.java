/*
 * Mutable live category record holding an id, a name and a logo image reference.
 */
package model;

/**
 * A live TV category (network logo).
 */
public final class LogoItem {
    public int id;
    public String name;
    public String logo;

    public LogoItem(int id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
    }
}
