package model;

/**
 * A live TV category (network logo). b and c are the names MultiViewAdapter reads for name and
 * logo; the constructor fills both names.
 */
public final class LogoItem {
    public int id;
    public String name;
    public String logo;
    public String b;
    public String c;

    public LogoItem(int id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.b = name;
        this.c = logo;
    }
}
