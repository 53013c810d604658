/*
 * Holds the views of one poster card, each looked up once from the inflated layout, together with
 * the ContentAdapter3 that created the holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calvirex.official.R;

public final class PosterCardHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View overlayView;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;
    public final TextView badgeView;
    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final ContentAdapter3 adapter;

    public PosterCardHolder(ContentAdapter3 contentAdapter3, View view) {
        super(view);
        this.adapter = contentAdapter3;
        this.titleView = view.findViewById(R.id.movie_title);
        this.subtitleView = view.findViewById(R.id.movie_type);
        this.imageView = view.findViewById(R.id.thumbnail);
        // overlayView comes from status_indicator and badgeView from tag2. findViewById returns
        // null for an id the layout lacks, so any of these fields can be null.
        this.overlayView = view.findViewById(R.id.status_indicator);
        this.primaryCard = view.findViewById(R.id.card_view);
        CardView card = view.findViewById(R.id.tv_card_view);
        this.secondaryCard = view.findViewById(R.id.card);
        this.badgeView = view.findViewById(R.id.tag2);
    }
}
