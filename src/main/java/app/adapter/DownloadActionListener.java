/*
 * Handles a dialog click in one of four ways chosen by kind, and casts target, payload and extra
 * to whatever that case expects. Kinds 0 and 2 cancel a download through the screen that hosts it,
 * delete its file and drop the metadata stored under the file's key. Kind 1 starts a download for
 * the stream option the user picked, and any other kind restarts playback in a Player. Whoever
 * builds the listener must pair kind with matching objects, because a mismatch fails at the cast
 * when the click arrives.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;

import com.calvirex.official.Downloads;
import com.calvirex.official.Player;
import com.calvirex.official.SeriesDownloads;
import com.calvirex.official.db.resume_content.ResumeContentDatabase_Impl;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;
import com.tonyodev.fetch2.database.DownloadInfo;

import data.resume.ResumeContentDao;
import model.StreamOption;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class DownloadActionListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 and 2 delete a download, 1 starts one, and any other value
     * is treated as a Player action.
     */
    public final int kind;
    /**
     * The types of these fields depend on kind. For 0 they are a DownloadsAdapter, a DownloadInfo
     * and a Context; for 1 a DownloadServerAdapter, an ArrayList of StreamOption and a String name
     * prefix; for 2 a ContentAdapter2, a DownloadInfo and a Context; otherwise a Player, a source
     * url String and a TextView.
     */
    public final Object target;
    public final Serializable payload;
    public final Object extra;

    public DownloadActionListener(Object target, Serializable payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                DownloadsAdapter downloadsAdapter = (DownloadsAdapter) this.target;
                DownloadInfo downloadInfo = (DownloadInfo) this.payload;
                // The adapter's context must be the Downloads screen. It cancels the download by
                // id before the file on disk and its metadata are removed.
                int downloadId = downloadInfo.getId();
                ((Downloads) downloadsAdapter.context).cancelItem(downloadId);
                File file = new File(downloadInfo.getFile());
                Context context = (Context) this.extra;
                DownloadManagerHelper.deleteDownloadFile(context, file);
                // The key is derived from the last path segment of the file URI, the same way
                // DownloadsAdapter derives it when it loads metadata to group downloads, so this
                // removes the grouping data recorded for this file.
                HashUtils.removeMetadata(context, HashUtils.fileKey(downloadInfo.getFileUri().getLastPathSegment()));
                return;
            case 1:
                DownloadServerAdapter downloadServerAdapter = (DownloadServerAdapter) this.target;
                ArrayList options = (ArrayList) this.payload;
                // which is the position clicked in the dialog and indexes payload directly, so
                // the option list must be in the same order as the dialog items.
                String optionLabel = ((StreamOption) options.get(which)).label;
                String optionType = ((StreamOption) options.get(which)).type;
                String optionUrl = ((StreamOption) options.get(which)).url;
                String optionExtra = ((StreamOption) options.get(which)).referer;
                // Writes the chosen option's four fields to the debug log under the tag test.
                Log.d("test", optionLabel + " : " + optionType + " : " + optionUrl + " : " + optionExtra + " : ");
                // The download name is extra, a dash and the option label: extra "Episode 4" with
                // label "720p" gives "Episode 4-720p". The adapter's view and listener are passed
                // on to DownloadManagerHelper.
                DownloadManagerHelper.startDownload(downloadServerAdapter.context, downloadServerAdapter.rootView, ((String) this.extra) + "-" + ((StreamOption) options.get(which)).label, ((StreamOption) options.get(which)).type, ((StreamOption) options.get(which)).url, ((StreamOption) options.get(which)).referer, downloadServerAdapter.listener);
                return;
            // Same cleanup as kind 0, on the series screen.
            case 2:
                ContentAdapter2 contentAdapter2 = (ContentAdapter2) this.target;
                DownloadInfo seriesDownloadInfo = (DownloadInfo) this.payload;
                int seriesDownloadId = seriesDownloadInfo.getId();
                ((SeriesDownloads) contentAdapter2.host).cancelItem(seriesDownloadId);
                File seriesFile = new File(seriesDownloadInfo.getFile());
                Context seriesContext = (Context) this.extra;
                DownloadManagerHelper.deleteDownloadFile(seriesContext, seriesFile);
                HashUtils.removeMetadata(seriesContext, HashUtils.fileKey(seriesDownloadInfo.getFileUri().getLastPathSegment()));
                return;
            default:
                // Only the content types "Movie" and "WebSeries" are handled; for any other value
                // the click does nothing and the dialog stays open.
                Player player = (Player) this.target;
                if (player.contentType.equals("Movie")) {
                    dialogInterface.dismiss();
                    // Refreshes the player's resume record before playback restarts, then plays
                    // the payload url with the player's current source type and DRM settings.
                    player.resumeEntry = player.resumeDatabase.resumeContentDao().findByContentId(player.contentId);
                    player.playSource(player.sourceType, (String) this.payload, player.drmUuid, player.drmLicenseUri);
                } else if (player.contentType.equals("WebSeries")) {
                    // Unlike the Movie branch this does not dismiss the dialog and does not use
                    // payload; the source comes from the saved ResumeContent row instead.
                    player.resumeEntry = player.resumeDatabase.resumeContentDao().findByContentId(player.contentId);

                    // Stored source type of the resumed content
                    ResumeContentDao typeDao = player.resumeDatabase.resumeContentDao();
                    int typeContentId = player.contentId;
                    // Each column is read by its own one-parameter query bound to contentId.
                    // Room's pooled query objects are acquired here and have to be released
                    // afterwards, which the finally block does.
                    RoomSQLiteQuery typeQuery = RoomSQLiteQuery.acquire("SELECT source_type FROM ResumeContent WHERE content_id = ?", 1);
                    typeQuery.bindLong(1, typeContentId);
                    ResumeContentDatabase_Impl typeDatabase = (ResumeContentDatabase_Impl) typeDao.database;
                    // Room rejects the query if this runs inside a suspending transaction, so this
                    // click path must not run inside one.
                    typeDatabase.assertNotSuspendingTransaction();
                    Cursor typeCursor = typeDatabase.query(typeQuery);
                    String storedSourceType;
                    try {
                        // A missing row or a NULL column yields null rather than an exception.
                        storedSourceType = (typeCursor.moveToFirst() && !typeCursor.isNull(0)) ? typeCursor.getString(0) : null;
                    } finally {
                        // The cursor is closed and the query released even when reading fails, so
                        // the query object goes back to Room's pool.
                        typeCursor.close();
                        typeQuery.release();
                    }

                    // Stored source url of the resumed content
                    ResumeContentDao urlDao = player.resumeDatabase.resumeContentDao();
                    int urlContentId = player.contentId;
                    RoomSQLiteQuery urlQuery = RoomSQLiteQuery.acquire("SELECT source_url FROM ResumeContent WHERE content_id = ?", 1);
                    urlQuery.bindLong(1, urlContentId);
                    ResumeContentDatabase_Impl urlDatabase = (ResumeContentDatabase_Impl) urlDao.database;
                    urlDatabase.assertNotSuspendingTransaction();
                    Cursor urlCursor = urlDatabase.query(urlQuery);
                    String storedSourceUrl;
                    try {
                        storedSourceUrl = (urlCursor.moveToFirst() && !urlCursor.isNull(0)) ? urlCursor.getString(0) : null;
                    } finally {
                        urlCursor.close();
                        urlQuery.release();
                    }
                    // Playback starts with the stored type and url and empty DRM values; either
                    // value is null if no row exists for contentId.
                    player.playSource(storedSourceType, storedSourceUrl, "", "");

                    // Stored name of the resumed content
                    ResumeContentDao nameDao = player.resumeDatabase.resumeContentDao();
                    int nameContentId = player.contentId;
                    RoomSQLiteQuery nameQuery = RoomSQLiteQuery.acquire("SELECT name FROM ResumeContent WHERE content_id = ?", 1);
                    nameQuery.bindLong(1, nameContentId);
                    ResumeContentDatabase_Impl nameDatabase = (ResumeContentDatabase_Impl) nameDao.database;
                    nameDatabase.assertNotSuspendingTransaction();
                    Cursor nameCursor = nameDatabase.query(nameQuery);
                    String storedName;
                    try {
                        storedName = (nameCursor.moveToFirst() && !nameCursor.isNull(0)) ? nameCursor.getString(0) : null;
                    } finally {
                        nameCursor.close();
                        nameQuery.release();
                    }
                    ((TextView) this.extra).setText(storedName);
                }
                return;
        }
    }
}
