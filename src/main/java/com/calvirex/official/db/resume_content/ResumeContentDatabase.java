/*
 * Lazily builds a single Room database named "resume_content" and hands out two DAOs over it.
 * getInstance uses double-checked locking on the volatile instance field, so concurrent first
 * calls still build only one database; getDatabase is the same call under another name. The
 * wrapper DAO is likewise built once per database, under the instance lock of resumeContentDao.
 */
package com.calvirex.official.db.resume_content;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import data.resume.ResumeContentDao;
import database.RoomDatabaseWrapper;

/**
 * The continue-watching database, one per process. Its callers query it on the thread they run
 * on, the main thread included. resumeDAO() is the Room DAO; resumeContentDao() is the DAO the
 * rest of the app holds (data.resume.ResumeContentDao), built on this database.
 */
@Database(entities = {ResumeContent.class}, version = 1, exportSchema = false)
public abstract class ResumeContentDatabase extends RoomDatabase implements RoomDatabaseWrapper {
    private static volatile ResumeContentDatabase instance;
    private ResumeContentDao resumeContentDao;

    public abstract ResumeDao resumeDAO();

    public static ResumeContentDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ResumeContentDatabase.class) {
                if (instance == null) {
                    // The application context is used so the process-wide database never keeps an
                    // activity alive; version 1 is built with no migrations given.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ResumeContentDatabase.class, "resume_content")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public static ResumeContentDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public synchronized ResumeContentDao resumeContentDao() {
        if (resumeContentDao == null) {
            // The cast relies on this object being Room's generated subclass, which is what the
            // builder in getInstance returns.
            resumeContentDao = new ResumeContentDao((ResumeContentDatabase_Impl) this);
        }
        return resumeContentDao;
    }
}
