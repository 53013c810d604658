package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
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
        this.title = (TextView) view.findViewById(2131361866);
        this.subtitle = (TextView) view.findViewById(2131361867);
        this.image = (ImageView) view.findViewById(2131361864);
        this.divider = view.findViewById(2131361879);
        this.card = (CardView) view.findViewById(2131361863);

        // Initialize the badge views; the first two lookups are not kept
        View cardContainer = view;
        CardView badgeCard = (CardView) cardContainer.findViewById(2131363048);
        TextView badgeLabel = (TextView) cardContainer.findViewById(2131363044);
        // Only these two badge views are kept for binding, and either is null when the layout
        // lacks its id.
        this.badgeCard = (CardView) cardContainer.findViewById(2131363155);
        this.badgeText = (TextView) cardContainer.findViewById(2131363161);
    }
}
