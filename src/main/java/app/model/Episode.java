/*
 * A mutable record whose constructor copies several arguments into more than one field, so every
 * reader's field name starts with the same value. The copies are independent afterwards: setting
 * one field later does not change its aliases. The season fields are not constructor arguments and
 * stay 0 until the caller assigns them.
 */
package app.model;

/**
 * An episode of a web series, built by WebSeriesEpisodesCallback; seasonOrder (the season's
 * season_order) is set after construction, and season and seasonNumber with it. Readers use
 * several names for one value, and the constructor fills each of them: title = name (episode
 * name), seriesKey = seriesName, sourceId = id (the SourceID the player gets), status =
 * downloadable (1 shows the download icon), premium = accessType = type (0 free, else premium),
 * and seriesId = linkId = contentId (the series' id: the second id of the episode's link requests,
 * the player's contentID, the download group and gate). season = seasonNumber = seasonOrder (the
 * season number). source is the source kind ("Embed", "mp4", a host name).
 */
public final class Episode {
    public int id;
    public int sourceId;
    public String seriesName;
    public String seriesKey;
    public String name;
    public String title;
    public String imageUrl;
    public String description;
    public int seasonId;
    public int downloadable;
    public int status;
    public int type;
    public int premium;
    public int accessType;
    public String source;
    public String url;
    public int skipAvailable;
    public String introStart;
    public String introEnd;
    public boolean accessible;
    public int accountId;
    public int seriesId;
    public int linkId;
    public int contentId;
    /**
     * The constructor leaves these at 0. For an episode of the third season, the caller must set
     * all three to 3, or readers using different names will disagree.
     */
    public int season;
    public int seasonNumber;
    public int seasonOrder;

    /**
     * Arguments map in declaration order. id, seriesName, name and downloadable each fill two
     * fields, type and seriesId each fill three, and every other argument fills one.
     */
    public Episode(int id, String seriesName, String name, String imageUrl, String description, int seasonId, int downloadable, int type, String source, String url, int skipAvailable, String introStart, String introEnd, boolean accessible, int accountId, int seriesId) {
        this.id = id;
        this.sourceId = id;
        this.seriesName = seriesName;
        this.seriesKey = seriesName;
        this.name = name;
        this.title = name;
        this.imageUrl = imageUrl;
        this.description = description;
        this.seasonId = seasonId;
        this.downloadable = downloadable;
        this.status = downloadable;
        this.type = type;
        this.premium = type;
        this.accessType = type;
        this.source = source;
        this.url = url;
        this.skipAvailable = skipAvailable;
        this.introStart = introStart;
        this.introEnd = introEnd;
        // accessible comes from the caller as a separate boolean; the constructor does not derive
        // it from type or the other way round.
        this.accessible = accessible;
        this.accountId = accountId;
        this.seriesId = seriesId;
        this.linkId = seriesId;
        this.contentId = seriesId;
    }
}
