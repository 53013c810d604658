package model;

/**
 * A genre tile. b and c are the names MultiViewAdapter reads for name and imageUrl; the
 * constructor fills both names.
 */
public final class GenreItem {
    public int id;
    public String name;
    public String imageUrl;
    public String b;
    public String c;

    public GenreItem(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.b = name;
        this.c = imageUrl;
    }
}
