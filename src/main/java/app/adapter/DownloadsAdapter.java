/*
 * Backs a RecyclerView in one of two modes fixed by the constructor. In mode 0 it keeps a flat
 * list of downloads keyed by download id. Every add, update, progress tick or removal rebuilds the
 * group list from stored metadata and redraws, and each row shows one group as either a combined
 * episode summary or a single file's progress. In mode 1 it shows continue-watching slides in a
 * ViewPager2 and posts a deferred action to the pager when the second-to-last slide is bound. Mode
 * 1 gets the context it uses for images and drawables in onCreateViewHolder, which RecyclerView
 * always calls before binding a new holder.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.calvirex.official.Downloads;
import com.calvirex.official.R;
import com.calvirex.official.utils.HashUtils;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;

import app.config.AppConfig;
import common.DeferredAction;
import app.ui.ClickHandler;
import model.SliderItem;
import model.GroupEntry;
import sort.EntryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The constructor used decides what the fields hold. In mode 0, items holds DownloadEntry objects,
 * groups holds the GroupEntry list and context is a Downloads. In mode 1, items holds
 * SliderItem objects, groups holds a DeferredAction and downloads is the ViewPager2.
 */
public final class DownloadsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    // 0: grouped downloads list, 1: continue-watching pager
    public final int mode;
    /**
     * In mode 0 this holds DownloadEntry objects in insertion order, one per download id because
     * entries are only added by upsertItem. In mode 1 it is the caller's list itself.
     */
    public final ArrayList items;
    public final Object groups;
    /**
     * In mode 0 this is the Downloads screen, used to load metadata; in mode 1 it is the
     * ViewPager2 that the deferred action is posted to.
     */
    public final KeyEvent.Callback downloads;
    /**
     * Not final because mode 1 leaves it unset until onCreateViewHolder assigns the parent's
     * context.
     */
    public Context context;

    public DownloadsAdapter(Downloads downloads, Downloads context) {
        this.mode = 0;
        this.items = new ArrayList();
        this.groups = new ArrayList();
        this.downloads = downloads;
        this.context = context;
    }

    /**
     * Adds or replaces the entry for a download by a linear search on id, then regroups.
     */
    public void upsertItem(DownloadInfo downloadInfo) {
        // Removed, deleted and NONE downloads are ignored here. They are neither added nor taken
        // out of items, and no regroup happens.
        if (downloadInfo.getStatus() == Status.REMOVED || downloadInfo.getStatus() == Status.DELETED || downloadInfo.getStatus() == Status.NONE) {
            return;
        }
        Iterator it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                DownloadEntry downloadEntry = new DownloadEntry();
                downloadEntry.id = downloadInfo.getId();
                downloadEntry.info = downloadInfo;
                this.items.add(downloadEntry);
                break;
            }
            DownloadEntry existingEntry = (DownloadEntry) it.next();
            // Only the DownloadInfo is replaced; the speed already stored on the entry is kept.
            if (existingEntry.id == downloadInfo.getId()) {
                existingEntry.info = downloadInfo;
                break;
            }
        }
        rebuildGroups();
    }

    /**
     * Rebuilds every group from scratch on each call, so the work grows with the number of
     * downloads; updateProgress also calls it on every progress tick.
     */
    public void rebuildGroups() {
        LinkedHashMap groupMap = new LinkedHashMap();
        // Sorting a copy leaves items in insertion order, and removeItem and updateProgress scan
        // that order by index.
        ArrayList sortedItems = new ArrayList(this.items);
        Collections.sort(sortedItems, new EntryComparator(2));
        Iterator it = sortedItems.iterator();
        while (it.hasNext()) {
            DownloadEntry downloadEntry = (DownloadEntry) it.next();
            DownloadInfo downloadInfo = downloadEntry.info;
            if (downloadInfo == null) {
                continue;
            }
            // Metadata is looked up by a key derived from the last path segment of the file URI;
            // DownloadActionListener removes metadata by the same key.
            String fileKey = HashUtils.fileKey(downloadInfo.getFileUri().getLastPathSegment());
            JSONObject metadata = HashUtils.loadMetadata((Downloads) this.downloads, fileKey);
            String contentType = "Movie";
            String poster = "";
            String title = fileKey;
            String groupKey;
            if (metadata != null) {
                groupKey = metadata.optString("groupKey", fileKey);
                title = metadata.optString("groupTitle", fileKey);
                poster = metadata.optString("poster", "");
                contentType = metadata.optString("contentType", "Movie");
            } else {
                // A file without metadata forms a group of its own: its title is its file key, it
                // has no poster and it is treated as a Movie.
                groupKey = "file_" + fileKey;
            }
            // The LinkedHashMap keeps groups in the order their first entry appears in the sorted
            // list. For a sorted order a, c, b, where a and b carry groupKey s1 and c has no
            // metadata, the result is group s1 holding a and b, then group file_ plus c's key.
            GroupEntry groupEntry = (GroupEntry) groupMap.get(groupKey);
            if (groupEntry == null) {
                groupEntry = new GroupEntry(groupKey, title, poster, contentType);
                groupMap.put(groupKey, groupEntry);
            }
            groupEntry.entries.add(downloadEntry);
            // One season order is added for each episode entry that has metadata; a missing
            // seasonOrder counts as 0.
            if (metadata != null && "Episode".equals(contentType)) {
                groupEntry.seasons.add(Integer.valueOf(metadata.optInt("seasonOrder", 0)));
            }
        }
        // The same list object is cleared and refilled because groups is final and
        // onBindViewHolder reads it on every bind.
        ArrayList groupList = (ArrayList) this.groups;
        groupList.clear();
        groupList.addAll(groupMap.values());
        // Any change redraws every row.
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry with the download's id. An unknown id leaves items unchanged but
     * still triggers a regroup.
     */
    public void removeItem(DownloadInfo downloadInfo) {
        int i = 0;
        while (true) {
            ArrayList itemList = this.items;
            if (i >= itemList.size()) {
                break;
            }
            if (((DownloadEntry) itemList.get(i)).id == downloadInfo.getId()) {
                itemList.remove(i);
                break;
            }
            i++;
        }
        rebuildGroups();
    }

    /** The names the download events and the download list use for upsertItem and removeItem. */
    public void addDownload(DownloadInfo downloadInfo) {
        upsertItem(downloadInfo);
    }

    public void updateDownload(DownloadInfo downloadInfo) {
        upsertItem(downloadInfo);
    }

    public void removeDownload(DownloadInfo downloadInfo) {
        removeItem(downloadInfo);
    }

    /**
     * Stores the latest info and speed for a known id, or drops the entry if the download was
     * removed or deleted. It never adds an entry, so an unknown id only causes a regroup.
     */
    public void updateProgress(DownloadInfo downloadInfo, long speed) {
        int i = 0;
        while (true) {
            ArrayList itemList = this.items;
            if (i >= itemList.size()) {
                break;
            }
            DownloadEntry downloadEntry = (DownloadEntry) itemList.get(i);
            if (downloadEntry.id != downloadInfo.getId()) {
                i++;
            } else {
                if (downloadInfo.getStatus() == Status.REMOVED || downloadInfo.getStatus() == Status.DELETED) {
                    itemList.remove(i);
                } else {
                    downloadEntry.info = downloadInfo;
                    downloadEntry.speed = speed;
                }
                break;
            }
        }
        rebuildGroups();
    }

    @Override
    public final int getItemCount() {
        // Mode 0 counts groups, not downloads; mode 1 counts slides.
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.groups).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        Object data = this.groups;
        switch (this.mode) {
            case 0:
                DownloadItemHolder downloadItemHolder = (DownloadItemHolder) viewHolder;
                GroupEntry groupEntry = (GroupEntry) ((ArrayList) data).get(position);
                Context context = downloadItemHolder.itemView.getContext();
                downloadItemHolder.titleView.setText(groupEntry.title);
                // Holders are recycled, so the actions row and both listeners are reset here and
                // set again only by the branches that need them.
                downloadItemHolder.actionsContainer.setVisibility(View.GONE);
                downloadItemHolder.itemView.setOnClickListener(null);
                downloadItemHolder.itemView.setOnLongClickListener(null);
                String posterUrl = HashUtils.resolveImageUrl(context, groupEntry.poster);
                com.bumptech.glide.Glide.with(context).load(posterUrl).placeholder(R.drawable.placeholder_poster).into(downloadItemHolder.thumbnailView);
                boolean isEpisode = "Episode".equals(groupEntry.contentType);
                ArrayList entries = groupEntry.entries;
                if (isEpisode) {
                    downloadItemHolder.checkIcon.setVisibility(View.GONE);
                    downloadItemHolder.menuIcon.setVisibility(View.VISIBLE);
                    int episodeCount = entries.size();
                    // At least one season is shown. For example, 3 episodes with no recorded
                    // seasons give seasonCount 1 and episodeCount 3, so the season suffix is ""
                    // and the episode suffix is "s".
                    int seasonCount = Math.max(groupEntry.seasons.size(), 1);
                    String seasonSuffix = seasonCount == 1 ? "" : "s";
                    String episodeSuffix = episodeCount == 1 ? "" : "s";
                    // Totals of 100 MB and 250 MB give 350 MB in the summary; a negative total
                    // counts as 0.
                    long totalBytes = 0;
                    for (DownloadEntry downloadEntry : (ArrayList<DownloadEntry>) entries) {
                        DownloadInfo downloadInfo = downloadEntry.info;
                        if (downloadInfo != null) {
                            totalBytes = Math.max(downloadInfo.getTotal(), 0L) + totalBytes;
                        }
                    }
                    // The format string receives the season count, season suffix, episode count,
                    // episode suffix and formatted size, in that order.
                    downloadItemHolder.subtitleView.setText(context.getString(R.string.download_group_summary, Integer.valueOf(seasonCount), seasonSuffix, Integer.valueOf(episodeCount), episodeSuffix, HashUtils.formatSize(totalBytes)));
                    // Status priority: any failed, then any active, then all completed
                    boolean hasFailed = false;
                    for (DownloadEntry downloadEntry : (ArrayList<DownloadEntry>) entries) {
                        DownloadInfo downloadInfo = downloadEntry.info;
                        if (downloadInfo != null && downloadInfo.getStatus() == Status.FAILED) {
                            hasFailed = true;
                            break;
                        }
                    }
                    if (hasFailed) {
                        downloadItemHolder.statusView.setText(R.string.download_status_failed);
                        // A failed single-file group below uses the same literal colour; every
                        // other status uses download_status_text.
                        downloadItemHolder.statusView.setTextColor(-875716);
                    } else {
                        boolean isActive = false;
                        for (DownloadEntry downloadEntry : (ArrayList<DownloadEntry>) entries) {
                            DownloadInfo downloadInfo = downloadEntry.info;
                            if (downloadInfo != null) {
                                Status status = downloadInfo.getStatus();
                                if (status == Status.DOWNLOADING || status == Status.QUEUED) {
                                    isActive = true;
                                    break;
                                }
                            }
                        }
                        if (isActive) {
                            downloadItemHolder.statusView.setText(R.string.download_status_downloading);
                            downloadItemHolder.statusView.setTextColor(context.getResources().getColor(R.color.download_status_text));
                        } else {
                            boolean allCompleted = true;
                            for (DownloadEntry downloadEntry : (ArrayList<DownloadEntry>) entries) {
                                DownloadInfo downloadInfo = downloadEntry.info;
                                // An entry with no DownloadInfo counts as not completed, so its
                                // group shows the incomplete status.
                                if (downloadInfo == null || downloadInfo.getStatus() != Status.COMPLETED) {
                                    allCompleted = false;
                                    break;
                                }
                            }
                            if (allCompleted) {
                                downloadItemHolder.statusView.setText(R.string.download_status_completed);
                            } else {
                                downloadItemHolder.statusView.setText(R.string.download_status_incomplete);
                            }
                            downloadItemHolder.statusView.setTextColor(context.getResources().getColor(R.color.download_status_text));
                        }
                    }
                    // Episode groups get a click handler for the whole group and a long-press
                    // listener for deleting it.
                    downloadItemHolder.itemView.setOnClickListener(new ClickHandler(context, groupEntry, 1));
                    downloadItemHolder.itemView.setOnLongClickListener(new LongPressDeleteListener(this, context, groupEntry));
                    return;
                }
                // A single-file group shows only its first entry. A group always has at least one
                // entry, because rebuildGroups creates a group at the moment it adds an entry.
                downloadItemHolder.menuIcon.setVisibility(View.GONE);
                downloadItemHolder.checkIcon.setVisibility(View.VISIBLE);
                DownloadEntry firstEntry = (DownloadEntry) entries.get(0);
                DownloadInfo firstInfo = firstEntry.info;
                downloadItemHolder.subtitleView.setText(HashUtils.formatSize(firstInfo.getTotal()));
                downloadItemHolder.statusView.setText(HashUtils.statusLabel(firstInfo.getStatus()));
                downloadItemHolder.statusView.setTextColor(firstInfo.getStatus() == Status.FAILED ? -875716 : context.getResources().getColor(R.color.download_status_text));
                // Unlike the episode branch, the action icon, the progress row and the long press
                // all act on this one download, and no click listener is set.
                HashUtils.bindActionIcon(context, downloadItemHolder.checkIcon, firstInfo, (Downloads) this.context);
                HashUtils.bindProgress(downloadItemHolder.actionsContainer, downloadItemHolder.progressBar, downloadItemHolder.sizeView, downloadItemHolder.speedView, firstEntry, context);
                downloadItemHolder.itemView.setOnLongClickListener(new DownloadDeleteListener(this, context, groupEntry, firstInfo, 0));
                return;
            default:
                SeriesViewHolder seriesViewHolder = (SeriesViewHolder) viewHolder;
                ArrayList itemList = this.items;
                SliderItem continueWatchingItem = (SliderItem) itemList.get(position);
                DownloadsAdapter holderAdapter = seriesViewHolder.adapter;
                // When placeholderOnly is set, only the wide placeholder is shown and no poster
                // url is resolved.
                if (AppConfig.placeholderOnly) {
                    com.bumptech.glide.Glide.with(holderAdapter.context).load(R.drawable.placeholder_wide).placeholder(R.drawable.placeholder_wide).into(seriesViewHolder.image);
                } else {
                    String imageUrl = HashUtils.resolveImageUrl(holderAdapter.context, continueWatchingItem.poster);
                    com.bumptech.glide.Glide.with(holderAdapter.context).load(imageUrl).placeholder(R.drawable.placeholder_wide).into(seriesViewHolder.image);
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(holderAdapter.context);
                    // The same url is loaded a second time, as a Bitmap, into a BitmapTarget for
                    // this holder.
                    com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap().load(imageUrl);
                    bitmapRequest.into(new BitmapTarget(seriesViewHolder));
                }
                seriesViewHolder.title.setText(continueWatchingItem.title);
                // Binding the second-to-last slide posts the DeferredAction to the pager, so it
                // runs later on the UI thread. With 5 slides it fires at position 3; with a single
                // slide the check never matches.
                if (position == itemList.size() - 2) {
                    ((ViewPager2) this.downloads).post((DeferredAction) data);
                }
                // Types 0 and 1 show Play and types 2 and 3 show MORE INFO; any other type keeps
                // the text and icon the recycled holder already had.
                if (((SliderItem) itemList.get(position)).type == 0) {
                    seriesViewHolder.infoContainer.setVisibility(View.GONE);
                    seriesViewHolder.buttonsContainer.setVisibility(View.GONE);
                    seriesViewHolder.playButton.setText("Play");
                    seriesViewHolder.playButton.setIcon(this.context.getDrawable(R.drawable.ic_slider_play));
                } else if (((SliderItem) itemList.get(position)).type == 1) {
                    seriesViewHolder.infoContainer.setVisibility(View.GONE);
                    seriesViewHolder.buttonsContainer.setVisibility(View.GONE);
                    seriesViewHolder.playButton.setText("Play");
                    seriesViewHolder.playButton.setIcon(this.context.getDrawable(R.drawable.ic_slider_play));
                } else if (((SliderItem) itemList.get(position)).type == 2) {
                    seriesViewHolder.infoContainer.setVisibility(View.GONE);
                    seriesViewHolder.buttonsContainer.setVisibility(View.GONE);
                    seriesViewHolder.playButton.setText("MORE INFO");
                    seriesViewHolder.playButton.setIcon(this.context.getDrawable(R.drawable.ic_more_info));
                } else if (((SliderItem) itemList.get(position)).type == 3) {
                    seriesViewHolder.infoContainer.setVisibility(View.GONE);
                    seriesViewHolder.buttonsContainer.setVisibility(View.GONE);
                    seriesViewHolder.playButton.setText("MORE INFO");
                    seriesViewHolder.playButton.setIcon(this.context.getDrawable(R.drawable.ic_more_info));
                }
                // The listeners capture the bind-time position. They point at a stale index if
                // items change without a rebind.
                seriesViewHolder.playButton.setOnClickListener(new ItemClickListener(this, position, 0));
                // The last argument tells ItemClickListener which view was tapped: 0 for the play
                // button, 1 for the info area, 2 for the buttons area.
                seriesViewHolder.infoContainer.setOnClickListener(new ItemClickListener(this, position, 1));
                seriesViewHolder.buttonsContainer.setOnClickListener(new ItemClickListener(this, position, 2));
                return;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                return new DownloadItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_group_item, viewGroup, false));
            default:
                // Mode 1 takes its context here because its constructor leaves context unset, and
                // onBindViewHolder depends on it.
                this.context = viewGroup.getContext();
                return new SeriesViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_item, viewGroup, false));
        }
    }

    /**
     * Keeps the caller's list by reference, so the caller changing it changes what the pager
     * shows.
     */
    public DownloadsAdapter(ArrayList items, ViewPager2 pager) {
        this.mode = 1;
        this.groups = new DeferredAction(this, 7);
        this.items = items;
        this.downloads = pager;
    }
}
