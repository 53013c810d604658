package app.model;

/**
 * A movie card of a content row. premium and kind hold the same value (the server's "type"; 1 is
 * premium), as do label and labelText, and labelBackground and labelBackgroundColor: adapters
 * read either name.
 */
public final class MovieItem {
    public int id;
    public int kind;
    public int premium;
    public String title;
    public String subtitle;
    public String posterPath;
    public String labelText;
    public String label;
    public String labelBackgroundColor;
    public String labelBackground;
    public String labelTextColor;

    public MovieItem(int id, int type, String name, String date, String poster, String tagName, String tagBackgroundColor, String tagTextColor) {
        this.id = id;
        this.kind = type;
        this.premium = type;
        this.title = name;
        this.subtitle = date;
        this.posterPath = poster;
        this.labelText = tagName;
        this.label = tagName;
        this.labelBackgroundColor = tagBackgroundColor;
        this.labelBackground = tagBackgroundColor;
        this.labelTextColor = tagTextColor;
    }
}
