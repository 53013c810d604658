package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

/**
 * Caches the mode-3 episode card views once per holder, so binding avoids repeated lookups. Each
 * cast throws ClassCastException if AppConfig.contentItemLayout puts a view of another type under that
 * ID.
 */
public final class StatusViewHolder
extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;
    public final ImageView posterView;
    public final View badgeView;
    public final CardView cardView;
    public final CardView statusCard;
    public final ContentAdapter3 adapter;
    public final TextView statusText;

    public StatusViewHolder(ContentAdapter3 contentAdapter3, View view) {
        super(view);
        this.adapter = contentAdapter3;
        this.titleView = view.findViewById(R.id.movie_title);
        this.subtitleView = view.findViewById(R.id.movie_type);
        this.posterView = view.findViewById(R.id.thumbnail);
        // Kept as a plain View because the adapter only toggles its visibility.
        this.badgeView = view.findViewById(R.id.status_indicator);
        this.cardView = view.findViewById(R.id.card_view);
        this.statusCard = view.findViewById(R.id.card);
        this.statusText = view.findViewById(R.id.tag2);
    }
}
