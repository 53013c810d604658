/*
 * Mutable upcoming-title record whose constructor renames its inputs: name becomes title,
 * description becomes subtitle, and the already formatted date becomes time. An empty trailerUrl
 * means there is no trailer to play.
 */
package model;

/**
 * An upcoming title. trailerUrl is the trailer link ("" = none); time is the formatted release
 * date; type 1 movie, 2 web series.
 */
public final class TrailerItem {
    public String title;
    public String subtitle;
    public String posterUrl;
    public String trailerUrl;
    public String time;
    public int type;

    public TrailerItem(String name, String description, String posterUrl, String trailerUrl, String date, int type) {
        this.title = name;
        this.subtitle = description;
        this.posterUrl = posterUrl;
        this.trailerUrl = trailerUrl;
        this.time = date;
        this.type = type;
    }
}
