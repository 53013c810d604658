/*
 * Mutable genre tile record holding an id, a display name and an image url.
 */
package model;

/**
 * A genre tile.
 */
public final class GenreItem {
    public int id;
    public String name;
    public String imageUrl;

    public GenreItem(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
