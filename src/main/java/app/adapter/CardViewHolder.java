package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView poster;
    public final View details;
    public final CardView card;

    /**
     * Uses the same lookups as SeriesViewHolder2 without the second card and the label, so its
     * layout needs only these ids.
     */
    public CardViewHolder(ContentAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.title = (TextView)v.findViewById(2131361866);
        this.subtitle = (TextView)v.findViewById(2131361867);
        this.poster = (ImageView)v.findViewById(2131361864);
        this.details = v.findViewById(2131361879);
        this.card = (CardView)v.findViewById(2131361863);
        CardView newCard = (CardView)v.findViewById(2131363048);
    }
}
