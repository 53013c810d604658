package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final View premiumBadge;
    public final TextView title;
    public final MultiViewAdapter adapter;
    public final ImageView img;
    public final CardView card;

    // ViewHolder with a title, an image, a card and a badge view
    public MovieViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(2131361851);
        this.img = (ImageView) view.findViewById(2131361850);
        this.card = (CardView) view.findViewById(2131362624);
        this.premiumBadge = view.findViewById(2131361879);
    }
}
