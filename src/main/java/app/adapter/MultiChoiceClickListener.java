/*
 * Reacts to a dialog choice in one of six ways chosen by kind, casting target and payload to
 * whatever each case expects. Kind 0 cancels and deletes every download in a group and drops its
 * metadata. Kinds 1 to 3 restart playback in a Player from a url, from a StreamOption chosen by
 * position, or from an extracted video stream. Kind 4 plays a chosen stream in a TrailerPlayer,
 * and any other kind does nothing.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.calvirex.official.Downloads;
import com.calvirex.official.Player;
import com.calvirex.official.TrailerPlayer;
import com.calvirex.official.utils.DownloadManagerHelper;
import com.calvirex.official.utils.HashUtils;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.tonyodev.fetch2.database.DownloadInfo;

import app.executor.TaskCallbacks;
import model.GroupEntry;
import net.ActionDispatcher;
import model.StreamOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

public final class MultiChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 deletes a group, 1 to 3 drive a Player, 4 drives a TrailerPlayer, and any other value is
     * ignored.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiChoiceClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                DownloadsAdapter downloadsAdapter = (DownloadsAdapter) target;
                GroupEntry groupEntry = (GroupEntry) payload;
                // Entries without a DownloadInfo are skipped. Every other entry is cancelled
                // through the adapter's Downloads context before its file is deleted and its
                // metadata key removed.
                Iterator it = groupEntry.entries.iterator();
                while (it.hasNext()) {
                    DownloadEntry downloadEntry = (DownloadEntry) it.next();
                    DownloadInfo downloadInfo = downloadEntry.info;
                    if (downloadInfo == null) {
                        continue;
                    } else {
                        int downloadId = downloadInfo.getId();
                        ((Downloads) downloadsAdapter.context).cancelItem(downloadId);
                        File file = new File(downloadEntry.info.getFile());
                        // The file and metadata are removed through the adapter's downloads field,
                        // which in mode 0 is also the Downloads screen.
                        Downloads downloads = (Downloads) downloadsAdapter.downloads;
                        DownloadManagerHelper.deleteDownloadFile(downloads, file);
                        HashUtils.removeMetadata(downloads, HashUtils.fileKey(downloadEntry.info.getFileUri().getLastPathSegment()));
                    }
                }
                return;
            case 1:
                Player player = (Player) target;
                String sourceUrl = (String) payload;
                // A content type other than Movie or WebSeries leaves the dialog open and plays
                // nothing.
                if (player.contentType.equals("Movie")) {
                    dialogInterface.dismiss();
                    player.playSource(player.sourceType, sourceUrl, player.drmUuid, player.drmLicenseUri);
                } else if (player.contentType.equals("WebSeries")) {
                    dialogInterface.dismiss();
                    player.playSource(player.sourceType, sourceUrl, player.drmUuid, player.drmLicenseUri);
                    // For a series the chosen url is also saved to the resume record, after
                    // playback has started.
                    player.resumeDatabase.resumeContentDao().updateSource(player.contentTypeCode, player.resumeId, player.sourceType, sourceUrl);
                }
                return;
            case 2:
                ProgressDialog progressDialog = Player.loadingDialog;
                Player streamPlayer = (Player) target;
                ArrayList options = (ArrayList) payload;
                // which indexes the option list, which must be in dialog order.
                streamPlayer.playByType(((StreamOption) options.get(which)).type, ((StreamOption) options.get(which)).url, ((StreamOption) options.get(which)).referer);
                return;
            case 3:
                TaskCallbacks taskCallbacks = (TaskCallbacks) target;
                // which indexes the stream list directly, and the chosen stream is played as mp4
                // with an empty referer.
                VideoStream videoStream = (VideoStream) ((List) payload).get(which);
                ((Player) taskCallbacks.target).playByType("mp4", videoStream.getUrl(), "");
                return;
            case 4:
                ActionDispatcher actionDispatcher = (ActionDispatcher) target;
                // The TrailerPlayer is the dispatcher's delegate.
                VideoStream trailerStream = (VideoStream) ((List) payload).get(which);
                ((TrailerPlayer) actionDispatcher.delegate).playUrl(trailerStream.getUrl());
                return;
            default:
                // TrackSelectionDialogBuilder answers its own dialog's clicks privately; nothing public to call.
                return;
        }
    }
}
