/*
 * Caches the views of one detail row: title, type text, thumbnail, status indicator, main card and
 * a badge card with its text. Each is found once by id in the inflated view and kept alongside the
 * adapter that created the holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public final View statusIndicator;
    public final CardView card;
    public final TextView title;
    public final TextView subtitle;
    public final MultiViewAdapter adapter;
    public final TextView badgeText;
    public final CardView badgeCard;
    public final ImageView image;

    // ViewHolder for detail items with a title, subtitle, and a badge
    public DetailViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Initialize main content views
        this.title = view.findViewById(R.id.movie_title);
        this.subtitle = view.findViewById(R.id.movie_type);
        this.image = view.findViewById(R.id.thumbnail);
        this.statusIndicator = view.findViewById(R.id.status_indicator);
        this.card = view.findViewById(R.id.card_view);

        // Initialize the badge views; the first two lookups are not kept
        CardView badgeCard = view.findViewById(R.id.tv_card_view);
        TextView badgeLabel = view.findViewById(R.id.tag);
        // The kept badge views come from the ids card and tag2, not from tv_card_view and tag
        // looked up just above.
        this.badgeCard = view.findViewById(R.id.card);
        this.badgeText = view.findViewById(R.id.tag2);
    }
}
