package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
        this.titleView = (TextView)view.findViewById(2131361866);
        this.subtitleView = (TextView)view.findViewById(2131361867);
        this.posterView = (ImageView)view.findViewById(2131361864);
        // Kept as a plain View because the adapter only toggles its visibility.
        this.badgeView = view.findViewById(2131361879);
        this.cardView = (CardView)view.findViewById(2131361863);
        this.statusCard = (CardView)view.findViewById(2131363155);
        this.statusText = (TextView)view.findViewById(2131363161);
    }
}
