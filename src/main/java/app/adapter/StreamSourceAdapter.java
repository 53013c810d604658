/*
 * Adapts one episode's streams to the field names EpisodeAdapter2 reads, then delegates every
 * adapter call to a single EpisodeAdapter2. Each call first runs list(), which copies the stream
 * fields into their alternate names and pushes this adapter's fields across. As a result, changes
 * to these fields between calls take effect on the next call.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StreamItem;

import java.util.ArrayList;

/**
 * The stream list of an episode under the field names DownloadGateCallback sets (streams,
 * downloadMode, nextAvailable, name). The list itself is EpisodeAdapter2, whose field for each is
 * items, isSeries, hasNextEpisode and contentName; this adapter hands its values to one
 * EpisodeAdapter2 and lets it create, bind and click the rows. EpisodeAdapter2 reads a stream's
 * kind and access under source and accessType and its texts under title, description and
 * duration: the reply's type, link_type, name, quality and size.
 */
public final class StreamSourceAdapter extends RecyclerView.Adapter {
    public int contentId;
    public Context context;
    public ArrayList<StreamItem> streams;
    public boolean downloadMode;
    public boolean nextAvailable;
    public String name;
    // The episode's index in the series screen's list (EpisodeAdapter2.listPosition).
    public int listPosition;

    /**
     * One instance for the adapter's whole lifetime, so row creation and binding work on the same
     * state.
     */
    private final EpisodeAdapter2 list = new EpisodeAdapter2();

    private EpisodeAdapter2 list() {
        // streams must be set before the first adapter call; a null list throws here.
        for (StreamItem stream : streams) {
            // This runs on every call, so any direct edit to source, accessType or the text fields
            // is overwritten from type, linkType, name, quality and size.
            stream.source = stream.type;
            stream.accessType = stream.linkType;
            stream.title = stream.name;
            stream.description = stream.quality;
            stream.duration = stream.size;
        }
        list.contentId = contentId;
        list.context = context;
        list.items = streams;
        list.isSeries = downloadMode;
        list.hasNextEpisode = nextAvailable;
        list.contentName = name;
        list.listPosition = listPosition;
        return list;
    }

    @Override
    public int getItemCount() {
        return list().getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return list().onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        list().onBindViewHolder(holder, position);
    }
}
