/*
 * Room DAO over the ResumeContent table, addressed for most calls by content_id rather than by the
 * row id. The updates and deletes by content_id touch every row with that id, while the
 * single-column SELECTs return the first matching row only. deleteById and updateSource are the
 * calls addressed by row id.
 */
package com.calvirex.official.db.resume_content;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The queries of the continue-watching table (the SELECTs by content id are the app's own, with
 * the named parameter Room requires in place of ?). Each runs on the calling thread. Lookups by content
 * id give 0 or null when no row matches; getAllResumeContent lists rows in insertion order.
 */
@Dao
public interface ResumeDao {
    @Insert
    void insert(ResumeContent item);

    /**
     * Changes only position; the other columns, duration included, keep their values.
     */
    @Query("UPDATE ResumeContent SET position = :position WHERE content_id = :contentId")
    void updatePosition(int contentId, long position);

    @Query("UPDATE ResumeContent SET duration = :duration WHERE content_id = :contentId")
    void updateDuration(int contentId, long duration);

    // id is the row id (ApiResponseCallback passes resumeId).
    @Query("UPDATE ResumeContent SET source_type = :source, source_url = :url, type = :type WHERE id = :id")
    void updateSource(int type, int id, String source, String url);

    @Query("SELECT * FROM ResumeContent WHERE content_id = :contentId LIMIT 1")
    ResumeContent findByContentId(int contentId);

    @Query("SELECT id FROM ResumeContent WHERE content_id = :contentId")
    int getIdByContentId(int contentId);

    /**
     * getPositionByContentId and getResumePosition run the same query and give the same result.
     */
    @Query("SELECT position FROM ResumeContent WHERE content_id = :contentId")
    long getPositionByContentId(int contentId);

    @Query("SELECT position FROM ResumeContent WHERE content_id = :contentId")
    long getResumePosition(int contentId);

    @Query("SELECT source_type FROM ResumeContent WHERE content_id = :contentId")
    String getSourceType(int contentId);

    @Query("SELECT source_url FROM ResumeContent WHERE content_id = :contentId")
    String getSourceUrl(int contentId);

    @Query("SELECT name FROM ResumeContent WHERE content_id = :contentId")
    String getName(int contentId);

    @Query("DELETE FROM ResumeContent WHERE content_id = :contentId")
    void deleteByContentId(int contentId);

    @Query("DELETE FROM ResumeContent WHERE id = :id")
    void deleteById(int id);

    /**
     * Removes every row but keeps the table.
     */
    @Query("DELETE FROM ResumeContent")
    void deleteAll();

    /**
     * The explicit column list maps each column to its ResumeContent field by name, so a new
     * column must be added here as well.
     */
    @Query("SELECT `ResumeContent`.`id` AS `id`, `ResumeContent`.`content_id` AS `content_id`, `ResumeContent`.`source_type` AS `source_type`, `ResumeContent`.`source_url` AS `source_url`, `ResumeContent`.`poster` AS `poster`, `ResumeContent`.`name` AS `name`, `ResumeContent`.`year` AS `year`, `ResumeContent`.`position` AS `position`, `ResumeContent`.`duration` AS `duration`, `ResumeContent`.`content_type` AS `content_type`, `ResumeContent`.`type` AS `type` FROM ResumeContent")
    List<ResumeContent> getAllResumeContent();
}
