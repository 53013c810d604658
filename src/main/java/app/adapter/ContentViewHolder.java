/*
 * Caches the views of one content card once, when the holder is created, so an adapter can fill
 * poster, title, subtitle, duration, badge and rating without repeated lookups. It also keeps the
 * ContentAdapter3 that created it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

/**
 * ViewHolder for displaying content items in the RecyclerView.
 */
public final class ContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Back-reference to the owning adapter, fixed at construction.
     */
    @NonNull public final ContentAdapter3 adapter;
    
    @NonNull public final ImageView posterImage;
    @NonNull public final TextView titleText;
    @NonNull public final CardView badgeCard;
    @NonNull public final TextView ratingText;
    @NonNull public final View overlayView;
    @NonNull public final androidx.cardview.widget.CardView posterCard;
    @NonNull public final androidx.cardview.widget.CardView detailCard;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView durationText;

    /**
     * Constructs a new ViewHolder.
     *
     * @param adapter The adapter instance
     * @param itemView The item view
     */
    public ContentViewHolder(@NonNull final ContentAdapter3 adapter, @NonNull final View itemView) {
        super(itemView);
        this.adapter = adapter;
        
        // Initialize views
        titleText = itemView.findViewById(R.id.title);
		// Every id looked up here must exist in the inflated item layout, since findViewById
		// returns null for a missing id and these fields are declared non-null.
		subtitleText = itemView.findViewById(R.id.subtitle);
        posterImage = itemView.findViewById(R.id.poster_image);
        overlayView = itemView.findViewById(R.id.overlay_view);
        posterCard = itemView.findViewById(R.id.poster_card);
		detailCard = itemView.findViewById(R.id.details_card);
		durationText = itemView.findViewById(R.id.duration_text);
        badgeCard = itemView.findViewById(R.id.badge_card);
        ratingText = itemView.findViewById(R.id.rating_text);
    }
}
