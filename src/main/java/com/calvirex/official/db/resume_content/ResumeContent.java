/*
 * Room entity for one continue-watching entry. All of its fields come from ResumeItem; this class
 * only adds the table name and a constructor that fills every one of them.
 */
package com.calvirex.official.db.resume_content;

import androidx.room.Entity;

import model.ResumeItem;

/**
 * A row of the continue-watching table. Callers insert with id 0, which lets SQLite pick the id.
 */
@Entity(tableName = "ResumeContent")
public class ResumeContent extends ResumeItem {

    public ResumeContent(int id, int contentId, String source, String url, String poster, String name, String year, long position, long duration, String contentType, int type) {
        this.id = id;
        this.contentId = contentId;
        this.source = source;
        this.url = url;
        this.poster = poster;
        this.name = name;
        this.year = year;
        this.position = position;
        this.duration = duration;
        this.contentType = contentType;
        this.type = type;
    }
}
