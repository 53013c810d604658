/*
 * Caches the views of one ContentAdapter row that has a label card, looking each up by id once
 * when the holder is built so binding can fill poster, titles, status indicator and label without
 * repeated searches.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class SeriesViewHolder2 extends RecyclerView.ViewHolder {
    public final ContentAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView poster;
    public final View statusIndicator;
    public final CardView card;
    public final CardView labelCard;
    public final TextView label;

    /**
     * The adapter back-reference lets click and binding code reach the owning ContentAdapter; ids
     * absent from the layout leave their fields null.
     */
    public SeriesViewHolder2(ContentAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.title = v.findViewById(R.id.movie_title);
        this.subtitle = v.findViewById(R.id.movie_type);
        this.poster = v.findViewById(R.id.thumbnail);
        this.statusIndicator = v.findViewById(R.id.status_indicator);
        this.card = v.findViewById(R.id.card_view);
        CardView newCard = v.findViewById(R.id.tv_card_view);
        this.labelCard = v.findViewById(R.id.card);
        this.label = v.findViewById(R.id.tag2);
    }
}
