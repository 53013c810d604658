/*
 * Caches the views of one ContentAdapter3 row, looked up by id once when the holder is built,
 * including a second card carrying a text label beside the main card, so binding can set them
 * without repeated lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter3 adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView poster;
    public final View statusIndicator;
    public final CardView card;
    public final CardView labelCard;
    public final TextView label;

    /**
     * Any id missing from the inflated layout leaves the matching field null.
     */
    public ItemViewHolder(ContentAdapter3 adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = view.findViewById(R.id.movie_title);
        this.subtitle = view.findViewById(R.id.movie_type);
        this.poster = view.findViewById(R.id.thumbnail);
        this.statusIndicator = view.findViewById(R.id.status_indicator);
        this.card = view.findViewById(R.id.card_view);
        this.labelCard = view.findViewById(R.id.card);
        this.label = view.findViewById(R.id.tag2);
    }
}
