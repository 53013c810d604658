package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class DualCardViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final CardView cardOne;
    public final TextView title;
    public final CardView cardTwo;
    public final TextView subtitle;
    public final MultiViewAdapter adapter;
    public final ImageView poster;

    // ViewHolder with two text fields, an image and two cards
    public DualCardViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(2131361851);
        this.poster = (ImageView) view.findViewById(2131361850);
        this.cardOne = (CardView) view.findViewById(2131362624);
        this.cardTwo = (CardView) view.findViewById(2131363049);
        this.divider = view.findViewById(2131361879);
        this.subtitle = (TextView) view.findViewById(2131363044);
    }
}
