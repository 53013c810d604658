/*
 * An immutable record of what a download belongs to, turned into JSON by toMetadata under fixed
 * key names. The readers look up those same names, so renaming a key here stops metadata that was
 * stored earlier from being read back.
 */
package com.calvirex.official.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a download belongs to, stored beside the file as its metadata (HashUtils.saveMetadata) and
 * read back by the downloads lists and the notification. A movie is a group of its own
 * ("movie_" + id, contentType "Movie"); the episodes of a series share one group ("series_" + id,
 * contentType "Episode") and are placed by seasonOrder and episodeOrder.
 */
public final class DownloadTarget {
    /**
     * groupKey joins the downloads that belong together; for example, every episode of series 42
     * has "series_42".
     */
    public final String groupKey;
    public final String groupTitle;
    public final String poster;
    public final String contentType;
    public final String episodeLabel;
    public final String seasonTitle;
    public final String episodeThumb;
    public final int contentId;
    public final int seasonOrder;
    public final int episodeOrder;

    public DownloadTarget(String groupKey, String groupTitle, String poster, String contentType, String episodeLabel,
                          String seasonTitle, String episodeThumb, int contentId, int seasonOrder, int episodeOrder) {
        this.groupKey = groupKey;
        this.groupTitle = groupTitle;
        this.poster = poster;
        this.contentType = contentType;
        this.episodeLabel = episodeLabel;
        this.seasonTitle = seasonTitle;
        this.episodeThumb = episodeThumb;
        this.contentId = contentId;
        this.seasonOrder = seasonOrder;
        this.episodeOrder = episodeOrder;
    }

    /** The stored metadata: the keys the lists and the notification read. */
    public JSONObject toMetadata() {
        JSONObject metadata = new JSONObject();
        try {
            // org.json removes the mapping for a null value, so a missing poster or episode field
            // is left out of the stored JSON rather than stored as null.
            metadata.put("groupKey", groupKey);
            metadata.put("groupTitle", groupTitle);
            metadata.put("poster", poster);
            metadata.put("contentType", contentType);
            metadata.put("episodeLabel", episodeLabel);
            metadata.put("seasonTitle", seasonTitle);
            metadata.put("episodeThumb", episodeThumb);
            metadata.put("contentId", contentId);
            metadata.put("seasonOrder", seasonOrder);
            metadata.put("episodeOrder", episodeOrder);
        } catch (JSONException e) {
            // The keys are fixed text and the values are strings or ints, so put cannot throw
            // here; the catch only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        return metadata;
    }
}
