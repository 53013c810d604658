/*
 * Stores and reads resume-playback rows for content items, and doubles as a Volley string listener
 * that fills the upcoming-trailers screen. Writes go through pooled prepared statements executed
 * inside a database transaction and handed back to their pool afterwards; single-row reads acquire
 * a query, read the first cursor row and release both. Duration updates, lookups by content id and
 * clearing the table are delegated to the database's DAO. On the listener path, a JSON array of
 * trailers becomes TrailerItem objects. The same list is then handed to a new adapter and to a
 * pagination scroll listener.
 */
package data.resume;

import dao.ResumeInsertAdapter;
import dao.ResumeStatementPool;

import app.adapter.ContentAdapter2;

import android.database.Cursor;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.calvirex.official.GridPaginationScrollListener;
import com.calvirex.official.R;
import com.calvirex.official.UpcomingActivity;
import com.calvirex.official.db.resume_content.ResumeContent;
import com.calvirex.official.db.resume_content.ResumeContentDatabase_Impl;
import com.calvirex.official.db.resume_content.ResumeDao;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.TrailerItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import database.RoomDatabaseWrapper;
import database.RoomQuery;
import database.StatementPool;

import sqlite.SqliteStatement;

/**
 * Database methods run on the caller's thread. The no-argument constructor builds an instance
 * used only as a response listener.
 */
public final class ResumeContentDao implements Response.Listener<String> {
    /**
     * Declared as Object, so each method casts to the concrete type it needs. The no-argument
     * constructor leaves every field null.
     */
    public Object database;
    public Object insertAdapter;
    public Object updateAdapter;
    public Object deleteAdapter;
    public Object updateSourceAdapter;
    public Object deleteAllAdapter;
    // When this object serves as a response listener, this field holds the UpcomingActivity.
    public Object updatePositionAdapter;
    // The database's Room DAO; null on a listener instance.
    public ResumeDao queries;

    public ResumeContentDao(ResumeContentDatabase_Impl database) {
        this.database = database;
        // Each adapter gets the database and a numeric selector. The pools built with 11, 12 and
        // 14 back deleteByContentId, updateSource and updatePosition respectively.
        this.insertAdapter = new ResumeInsertAdapter(database, 7);
        this.updateAdapter = new ResumeStatementPool(database, 10);
        this.deleteAdapter = new ResumeStatementPool(database, 11);
        this.updateSourceAdapter = new ResumeStatementPool(database, 12);
        this.deleteAllAdapter = new ResumeStatementPool(database, 13);
        this.updatePositionAdapter = new ResumeStatementPool(database, 14);
        // updateDuration, findByContentId and deleteAll go through this DAO rather than through
        // the statement pools.
        this.queries = database.resumeDAO();
    }

    /**
     * No transaction is opened here; the DAO call handles the write on its own.
     */
    public final void updateDuration(int contentId, long duration) {
        this.queries.updateDuration(contentId, duration);
    }

    // Null when no row has this content id.
    public final ResumeContent findByContentId(int contentId) {
        return this.queries.findByContentId(contentId);
    }

    public final void deleteAll() {
        this.queries.deleteAll();
    }

    /**
     * setTransactionSuccessful is reached only if the adapter's insert returns normally. If it
     * throws, endTransaction in the finally block ends the transaction without marking it
     * successful.
     */
    public final void insert(ResumeContent item) {
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((ResumeInsertAdapter) this.insertAdapter).insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds position to parameter 1 and contentId to parameter 2, matching the statement's
     * placeholder order.
     */
    public final void updatePosition(int contentId, long position) {
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        StatementPool pool = (ResumeStatementPool) this.updatePositionAdapter;
        SqliteStatement statement = pool.acquire();
        statement.bindLong(1, position);
        statement.bindLong(2, contentId);
        // The statement is acquired and bound before the transaction opens. The finally block
        // returns it to the pool whether or not execute throws.
        database.beginTransaction();
        try {
            statement.execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            pool.release(statement);
        }
    }

    /**
     * A null source or url is bound as SQL NULL rather than passed to bindString. Parameter order
     * is source, url, type, id.
     */
    public final void updateSource(int type, int id, String source, String url) {
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        StatementPool pool = (ResumeStatementPool) this.updateSourceAdapter;
        SqliteStatement statement = pool.acquire();
        if (source != null) {
            statement.bindString(1, source);
        } else {
            statement.bindNull(1);
        }
        if (url != null) {
            statement.bindString(2, url);
        } else {
            statement.bindNull(2);
        }
        // type and id are widened to long for binding. Passing them in the wrong order would
        // update a different row.
        statement.bindLong(3, type);
        statement.bindLong(4, id);
        database.beginTransaction();
        try {
            statement.execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            pool.release(statement);
        }
    }

    /**
     * onResponse reads only updatePositionAdapter, so that field has to be set to the activity
     * before a response arrives.
     */
    public ResumeContentDao() {
    }

    @Override
    public final void onResponse(String data) {
        UpcomingActivity activityUpcoming = (UpcomingActivity) this.updatePositionAdapter;
        // This exact body means the server had nothing to send; the refresh spinner is stopped and
        // the current list is left as it is.
        if (data.equals("No Data Avaliable")) {
            ((SwipeRefreshLayout) activityUpcoming.findViewById(R.id.swipeToRefresh)).setRefreshing(false);
            return;
        }
        // Any other body is parsed as a JSON array of objects and copied into a list for
        // iteration.
        ArrayList<JsonElement> arrayPrograms = new ArrayList<>(new Gson().fromJson(data, JsonArray.class).asList());
        ArrayList<TrailerItem> programs = new ArrayList<>();
        for (JsonElement element : arrayPrograms) {
            JsonObject item = element.getAsJsonObject();
            // The id is read but not kept. Every key read in this loop must be present, because
            // JsonObject.get returns null for an absent key and the following getAs call then
            // fails.
            item.get("id").getAsInt();

            String name = item.get("name").getAsString();

            String description = item.get("description").getAsString();

            String posterUrl = item.get("poster").getAsString();

            String trailerUrl = item.get("trailer_url").getAsString();

            // release_date must match "yyyy-MM-dd HH:mm:ss". A value that does not parse throws
            // and aborts the whole response. The output reads like "01 December 2026".
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
            // Both formats are built without an explicit locale, so the device's default locale
            // and time zone decide the month name and the parsing.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(item.get("release_date").getAsString());
            } catch (ParseException pe) {
                throw new RuntimeException(pe);
            }
            String releaseDate = dateFormat.format(date);

            int type = item.get("type").getAsInt();

            // The TrailerItem argument order is name, description, poster, trailer url, formatted
            // date, type.
            programs.add(new TrailerItem(name, description, posterUrl, trailerUrl, releaseDate, type));
        }

        RecyclerView programRecycler = activityUpcoming.findViewById(R.id.recycler);
        // A span count of 1 lays the items out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activityUpcoming, 1);
        programRecycler.setLayoutManager(gridLayoutManager);

        ContentAdapter2 adapter = new ContentAdapter2(2);
        adapter.host = activityUpcoming.activity;
        // The adapter shows this exact list object, which is also passed to the scroll listener
        // below. Items that the listener appends to it therefore appear in the adapter's data.
        adapter.items = programs;
        programRecycler.setAdapter(adapter);

        // This listener instance, the recycler, the layout manager, the shared list and the
        // adapter are all handed to the pagination listener so it can load further pages.
        programRecycler.addOnScrollListener(new GridPaginationScrollListener(this, programRecycler, gridLayoutManager, programs, adapter));

        ((SwipeRefreshLayout) activityUpcoming.findViewById(R.id.swipeToRefresh)).setRefreshing(false);
    }

    /**
     * Returns 0 when no row has this content id, so a missing row looks the same as a saved
     * position of 0.
     */
    public final long getPositionByContentId(int contentId) {
        RoomQuery query = RoomQuery.acquire(1, "SELECT position FROM ResumeContent WHERE content_id = ?");
        query.bindLong(1, contentId);
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        // The query is acquired before the database call; the finally block closes the cursor
        // first and then releases the query.
        Cursor cursor = database.query(query);
        try {
            long position = 0;
            if (cursor.moveToFirst()) {
                position = cursor.getLong(0);
            }
            return position;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns 0 when no row matches, the same value the caller gets for a row whose id is 0.
     */
    public final int getIdByContentId(int contentId) {
        RoomQuery query = RoomQuery.acquire(1, "SELECT id FROM ResumeContent WHERE content_id = ?");
        query.bindLong(1, contentId);
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            int id = 0;
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            return id;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void deleteByContentId(int contentId) {
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        StatementPool pool = (ResumeStatementPool) this.deleteAdapter;
        SqliteStatement statement = pool.acquire();
        // The content id is the statement's only parameter.
        statement.bindLong(1, contentId);
        database.beginTransaction();
        try {
            statement.execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            pool.release(statement);
        }
    }

    /**
     * Returns a raw list of ResumeContent, one per table row, in cursor order; an empty table
     * gives an empty list.
     */
    public final ArrayList getAllResumeContent() {
        RoomQuery statement = RoomQuery.acquire(0, "SELECT `ResumeContent`.`id` AS `id`, `ResumeContent`.`content_id` AS `content_id`, `ResumeContent`.`source_type` AS `source_type`, `ResumeContent`.`source_url` AS `source_url`, `ResumeContent`.`poster` AS `poster`, `ResumeContent`.`name` AS `name`, `ResumeContent`.`year` AS `year`, `ResumeContent`.`position` AS `position`, `ResumeContent`.`duration` AS `duration`, `ResumeContent`.`content_type` AS `content_type`, `ResumeContent`.`type` AS `type` FROM ResumeContent");
        RoomDatabaseWrapper database = (ResumeContentDatabase_Impl) this.database;
        database.assertNotMainThread();
        Cursor cursor = database.query(statement);
        try {
            // The list's initial capacity is set to the row count, so it does not need to grow
            // while filling.
            ArrayList contentList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column indexes 0 to 10 follow the SELECT column order. Text columns are
                // null-checked, while the numeric columns at 0, 1, 7, 8 and 10 are read directly.
                int id = cursor.getInt(0);

                int contentId = cursor.getInt(1);

                String sourceType = cursor.isNull(2) ? null : cursor.getString(2);

                String sourceUrl = cursor.isNull(3) ? null : cursor.getString(3);

                String poster = cursor.isNull(4) ? null : cursor.getString(4);

                String name = cursor.isNull(5) ? null : cursor.getString(5);

                String year = cursor.isNull(6) ? null : cursor.getString(6);

                long position = cursor.getLong(7);

                long duration = cursor.getLong(8);

                String contentType = cursor.isNull(9) ? null : cursor.getString(9);

                int type = cursor.getInt(10);


                ResumeContent content = new ResumeContent(id, contentId, sourceType, sourceUrl, poster, name, year, position, duration, contentType, type);
                contentList.add(content);
            }
            return contentList;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
