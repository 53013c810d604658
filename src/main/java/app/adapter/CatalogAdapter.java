/*
 * Binds a movie's stream list to rows. onCreateViewHolder inflates stream_item and fills in the
 * holder's view fields. onBindViewHolder writes one stream's texts and premium mark and attaches a
 * click listener that carries the row position and kind 5; that listener leads to openItem.
 * itemId, activity and streams are assigned from outside and must be set before the list is
 * attached, because every method reads them.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.MovieDetails;
import com.calvirex.official.R;

import app.model.StreamItem;

import java.util.ArrayList;

/**
 * The stream list of a movie. Each row shows the stream's name, quality and size, with the premium
 * mark for link type 1; a tap hands the stream to MovieDetails.playStream, which plays or downloads
 * it as the screen's streamFlag says.
 */
public class CatalogAdapter extends RecyclerView.Adapter {
    public int itemId;
    public MovieDetails activity;
    public ArrayList<StreamItem> streams;
    public int streamFlag;

    /** The row at position was tapped (PositionClickListener 5). */
    public final void openItem(int position) {
        activity.playStream(itemId, streams.get(position));
    }

    @Override
    public final int getItemCount() {
        return streams.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_item, parent, false);
        StreamViewHolder holder = new StreamViewHolder(view);
        holder.cardView = view.findViewById(R.id.stream_card);
        holder.titleText = view.findViewById(R.id.stream_title);
        holder.subtitleText = view.findViewById(R.id.stream_subtitle);
        holder.durationText = view.findViewById(R.id.stream_duration);
        holder.container = view.findViewById(R.id.status_indicator);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StreamViewHolder holder = (StreamViewHolder) viewHolder;
        StreamItem stream = streams.get(position);
        holder.titleText.setText(stream.name);
        holder.subtitleText.setText(stream.quality);
        holder.durationText.setText(stream.size);
        // GONE removes the mark from layout for every link type except 1, so a recycled row never
        // keeps the mark of a previous stream.
        holder.container.setVisibility(stream.linkType == 1 ? View.VISIBLE : View.GONE);
        // A new listener is created on each bind, so the captured position matches the row as it
        // was last bound.
        holder.cardView.setOnClickListener(new PositionClickListener(this, position, 5));
    }
}
