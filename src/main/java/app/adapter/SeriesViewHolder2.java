package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks its views up once per holder. It uses the same ids as ItemViewHolder, so one layout can
 * back both. Each cast must match the view type in the layout, or construction throws.
 */
public final class SeriesViewHolder2 extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView poster;
    public final View details;
    public final CardView cardA;
    public final CardView cardB;
    public final TextView label;

    public SeriesViewHolder2(ContentAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.title = (TextView)v.findViewById(2131361866);
        this.subtitle = (TextView)v.findViewById(2131361867);
        this.poster = (ImageView)v.findViewById(2131361864);
        this.details = v.findViewById(2131361879);
        this.cardA = (CardView)v.findViewById(2131361863);
        CardView newCard = (CardView)v.findViewById(2131363048);
        this.cardB = (CardView)v.findViewById(2131363155);
        this.label = (TextView)v.findViewById(2131363161);
    }
}
