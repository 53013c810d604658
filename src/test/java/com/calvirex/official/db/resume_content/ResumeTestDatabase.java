package com.calvirex.official.db.resume_content;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The continue-watching table and its Room DAO in a database of its own, so the queries can be
 * tested while ResumeContentDatabase still waits on classes of other areas.
 */
@Database(entities = {ResumeContent.class}, version = 1, exportSchema = false)
public abstract class ResumeTestDatabase extends RoomDatabase {
    public abstract ResumeDao resumeDAO();
}
