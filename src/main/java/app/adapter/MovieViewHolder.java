package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final TextView title;
    public final MultiViewAdapter adapter;
    public final ImageView poster;
    public final CardView card;

    // ViewHolder with a title, an image, a card and a badge view
    public MovieViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(2131361851);
        this.poster = (ImageView) view.findViewById(2131361850);
        this.card = (CardView) view.findViewById(2131362624);
        this.divider = view.findViewById(2131361879);
    }
}
