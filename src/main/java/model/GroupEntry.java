/*
 * Downloads-list row record: a fixed key, title, poster and type, plus an entries list that grows.
 */
package model;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One row of the downloads list: a movie, or every downloaded episode of one series. entries holds
 * the app.adapter.DownloadEntry objects of the row; seasons the distinct season numbers seen.
 */
public final class GroupEntry {
    public final String groupKey;
    public final String title;
    public final String poster;
    public final String contentType;
    public final ArrayList entries = new ArrayList();
    /**
     * A HashSet ignores repeats, so seasons.size() counts distinct seasons; episodes from seasons
     * 1, 1 and 2 give a size of 2.
     */
    public final HashSet<Integer> seasons = new HashSet<>();

    public GroupEntry(String groupKey, String title, String poster, String contentType) {
        this.groupKey = groupKey;
        this.title = title;
        this.poster = poster;
        this.contentType = contentType;
    }
}
