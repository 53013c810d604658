/*
 * Public mutable fields with two ways to build. The empty constructor leaves the ints at 0 and the
 * strings null until they are set. The full constructor takes all nine values in field order.
 */
package app.model;

/**
 * A search or mixed-row result: a movie or a web series. contentType: 1 movie, 2 web series;
 * type 1 shows the premium badge. Built with the full constructor (search) or empty with the
 * fields set one by one (home mixed row).
 */
public final class ContentResult {
    public int id;
    public int type;
    public String name;
    public String releaseDate;
    public String poster;
    public int contentType;
    public String customTagName;
    public String tagBackgroundColor;
    public String tagTextColor;

    public ContentResult() {
    }

    /**
     * The arguments follow field order: the two ints id and type come first, and the three tag
     * strings come last, after contentType.
     */
    public ContentResult(int id, int type, String name, String releaseDate, String poster, int contentType, String customTagName, String tagBackgroundColor, String tagTextColor) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.releaseDate = releaseDate;
        this.poster = poster;
        this.contentType = contentType;
        this.customTagName = customTagName;
        this.tagBackgroundColor = tagBackgroundColor;
        this.tagTextColor = tagTextColor;
    }
}
