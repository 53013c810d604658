/*
 * Room column mapping for continue-watching rows. Each annotated field maps one to one onto a
 * snake_case column, and the entity subclass inherits them all as its columns.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

/**
 * A continue-watching entry: the columns of the ResumeContent table. Every entry is a
 * com.calvirex.official.db.resume_content.ResumeContent, the Room entity that extends this class.
 * source is the source type ("m3u8", "mp4", a host name) and url the stream url; contentType is
 * "Movie" or "WebSeries"; type 1 shows the premium badge; position and duration are in ms.
 */
public class ResumeItem {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new one on insert, so a new
     * entry should leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "content_id")
    public int contentId;

    @ColumnInfo(name = "source_type")
    public String source;

    @ColumnInfo(name = "source_url")
    public String url;

    @ColumnInfo(name = "poster")
    public String poster;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "year")
    public String year;

    /**
     * Position and duration share milliseconds, so progress is position divided by duration; 30000
     * of 120000 is 25 percent.
     */
    @ColumnInfo(name = "position")
    public long position;

    @ColumnInfo(name = "duration")
    public long duration;

    @ColumnInfo(name = "content_type")
    public String contentType;

    @ColumnInfo(name = "type")
    public int type;
}
