/*
 * Mutable favourite record whose constructor renames its inputs: name is stored as title, year as
 * subtitle and poster as posterPath.
 */
package model;

/**
 * A favourite. type is "Movie" or "WebSeries"; premium 1 shows the premium badge.
 */
public final class ContentItem {
    public int id;
    public int premium;
    public String title;
    public String subtitle;
    public String posterPath;
    public String type;

    public ContentItem(int id, int premium, String name, String year, String poster, String type) {
        this.id = id;
        this.premium = premium;
        this.title = name;
        this.subtitle = year;
        this.posterPath = poster;
        this.type = type;
    }
}
