/*
 * Stores one movie card's values in public mutable fields, copied unchanged by the constructor,
 * which renames the server's names: name becomes title, date subtitle, poster posterPath, and
 * tagName and the two tag colors the label fields.
 */
package app.model;

/**
 * A movie card of a content row. kind is the server's "type" (1 is premium).
 */
public final class MovieItem {
    public int id;
    public int kind;
    public String title;
    public String subtitle;
    public String posterPath;
    public String labelText;
    public String labelBackgroundColor;
    public String labelTextColor;

    public MovieItem(int id, int type, String name, String date, String poster, String tagName, String tagBackgroundColor, String tagTextColor) {
        this.id = id;
        this.kind = type;
        this.title = name;
        this.subtitle = date;
        this.posterPath = poster;
        this.labelText = tagName;
        this.labelBackgroundColor = tagBackgroundColor;
        this.labelTextColor = tagTextColor;
    }
}
