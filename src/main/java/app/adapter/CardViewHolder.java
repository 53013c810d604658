/*
 * Holds the views of one card row for a ContentAdapter, looking each one up by id once when the
 * holder is built so that binding code can set them directly without repeated searches.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView poster;
    public final View statusIndicator;
    public final CardView card;

    /**
     * The adapter back-reference lets binding and click code reach the owning ContentAdapter; any
     * id missing from the inflated layout leaves its field null.
     */
    public CardViewHolder(ContentAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.title = v.findViewById(R.id.movie_title);
        this.subtitle = v.findViewById(R.id.movie_type);
        this.poster = v.findViewById(R.id.thumbnail);
        this.statusIndicator = v.findViewById(R.id.status_indicator);
        this.card = v.findViewById(R.id.card_view);
        CardView newCard = v.findViewById(R.id.tv_card_view);
    }
}
