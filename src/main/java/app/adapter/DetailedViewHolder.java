/*
 * Caches the child views of one row in final fields, along with the owning ContentAdapter3, when
 * the holder is built. Binding code then reads these fields instead of searching the view tree on
 * every bind. findViewById returns null for an id that is missing from the inflated layout, and
 * that null is what the field keeps.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class DetailedViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter3 adapter;
    public final CardView cardView;
    public final TextView subtitleView;
    public final CardView badgeCard;
    public final TextView titleView;
    public final CardView secondaryCardView;
    public final TextView badgeText;
    public final View statusView;
    public final TextView badgeLabel;
    public final ImageView thumbnailView;

    public DetailedViewHolder(ContentAdapter3 adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        // Every lookup runs against itemView, so each id must exist in the layout inflated for
        // this row.
        titleView = itemView.findViewById(R.id.movie_title);
        subtitleView = itemView.findViewById(R.id.movie_type);
        thumbnailView = itemView.findViewById(R.id.thumbnail);
        statusView = itemView.findViewById(R.id.status_indicator);
        cardView = itemView.findViewById(R.id.card_view);
        secondaryCardView = itemView.findViewById(R.id.tv_card_view);
        badgeText = itemView.findViewById(R.id.tag);
        badgeCard = itemView.findViewById(R.id.card);
        badgeLabel = itemView.findViewById(R.id.tag2);
    }
}
