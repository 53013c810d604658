/*
 * Holds the views of one favorite row. ContentAdapter creates it for view type 0, fills the title,
 * type text and thumbnail, toggles premiumBadge and sets the click listener on card.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

// ViewHolder for favorite items in a RecyclerView
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public final View premiumBadge;
    public final CardView card;

    public final ImageView image;
    public final TextView titleView;
    public final ContentAdapter adapter;
    public final TextView subtitleView;

    // Initializes UI components for a favorite item
    public FavoriteViewHolder(ContentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // These ids must exist in AppConfig.contentItemLayout, which ContentAdapter inflates for
        // this holder; a missing id leaves its field null and binding then fails.
        this.titleView = itemView.findViewById(R.id.movie_title);
        this.subtitleView = itemView.findViewById(R.id.movie_type);
        this.image = itemView.findViewById(R.id.thumbnail);
        this.premiumBadge = itemView.findViewById(R.id.status_indicator);
        this.card = itemView.findViewById(R.id.card_view);
    }
}
