package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches grid card views for ContentAdapter once at creation. The layout it wraps must contain
 * these five IDs with matching view types, or the casts throw.
 */
public final class GridViewHolder
extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView dateView;
    public final ImageView posterView;
    public final CardView cardView;
    public final ContentAdapter adapter;

    public GridViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.adapter = contentAdapter;
        this.titleView = (TextView)view.findViewById(2131361872);
        this.subtitleView = (TextView)view.findViewById(2131361916);
        this.dateView = (TextView)view.findViewById(2131361795);
        this.posterView = (ImageView)view.findViewById(2131361909);
        this.cardView = (CardView)view.findViewById(2131361907);
    }
}
