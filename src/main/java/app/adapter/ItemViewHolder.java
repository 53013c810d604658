package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter3 adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView poster;
    public final View details;
    public final CardView card;
    public final CardView cardB;
    public final TextView label;

    /**
     * Keeps the owning ContentAdapter3 so binding code can reach it through the holder. An id
     * absent from the layout leaves its field null instead of failing here.
     */
    public ItemViewHolder(ContentAdapter3 views, View view) {
        super(view);
        this.adapter = views;
        this.title = (TextView)view.findViewById(2131361866);
        this.subtitle = (TextView)view.findViewById(2131361867);
        this.poster = (ImageView)view.findViewById(2131361864);
        this.details = view.findViewById(2131361879);
        this.card = (CardView)view.findViewById(2131361863);
        this.cardB = (CardView)view.findViewById(2131363155);
        this.label = (TextView)view.findViewById(2131363161);
    }
}
