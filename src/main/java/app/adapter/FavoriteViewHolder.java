package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
        this.titleView = (TextView) itemView.findViewById(2131361866);
        this.subtitleView = (TextView) itemView.findViewById(2131361867);
        this.image = (ImageView) itemView.findViewById(2131361864);
        this.premiumBadge = itemView.findViewById(2131361879);
        this.card = (CardView) itemView.findViewById(2131361863);
    }
}
