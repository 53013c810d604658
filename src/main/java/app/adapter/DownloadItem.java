/*
 * An immutable record of one episode row in a series' downloads list. It pairs a DownloadEntry
 * with its display text and its place in the series.
 */
package app.adapter;

/**
 * An episode row of a series' downloads list. title is the episode label ("Episode 3: Pilot"),
 * posterUrl its thumbnail, seasonOrder and episode its place in the series.
 */
public final class DownloadItem {
    public final DownloadEntry entry;
    public final String title;
    public final String posterUrl;
    /**
     * Season order and episode number locate the row; nothing here checks them against title.
     */
    public final int seasonOrder;
    public final int episode;

    public DownloadItem(DownloadEntry entry, String title, String posterUrl, int seasonOrder, int episode) {
        this.entry = entry;
        this.title = title;
        this.posterUrl = posterUrl;
        this.seasonOrder = seasonOrder;
        this.episode = episode;
    }
}
