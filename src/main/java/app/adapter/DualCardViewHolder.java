package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class DualCardViewHolder extends RecyclerView.ViewHolder {
    public final View premiumBadge;
    public final CardView cardFirst;
    public final TextView title;
    public final CardView cardSecond;
    public final TextView subtitle;
    public final MultiViewAdapter adapter;
    public final ImageView img;

    // ViewHolder with two text fields, an image and two cards
    public DualCardViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(2131361851);
        this.img = (ImageView) view.findViewById(2131361850);
        this.cardFirst = (CardView) view.findViewById(2131362624);
        this.cardSecond = (CardView) view.findViewById(2131363049);
        this.premiumBadge = view.findViewById(2131361879);
        this.subtitle = (TextView) view.findViewById(2131363044);
    }
}
