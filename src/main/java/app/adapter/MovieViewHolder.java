/*
 * Caches the views of one channel-style row (its name, image, card and status indicator), found
 * once by id in the inflated view, with the adapter that created it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final View statusIndicator;
    public final TextView title;
    public final MultiViewAdapter adapter;
    public final ImageView poster;
    public final CardView card;

    // ViewHolder with a title, an image, a card and a badge view
    public MovieViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = view.findViewById(R.id.channel_name);
        this.poster = view.findViewById(R.id.channel_image);
        this.card = view.findViewById(R.id.channel_card);
        // Uses the same channel ids as DualCardViewHolder but keeps no footer views.
        this.statusIndicator = view.findViewById(R.id.status_indicator);
    }
}
