/*
 * Caches the views of one channel-style row, found once by id in the inflated view: a name, an
 * image, the channel card, a footer card with its tag text and a status indicator. The adapter
 * that created the holder is kept with them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class DualCardViewHolder extends RecyclerView.ViewHolder {
    public final View statusIndicator;
    public final CardView channelCard;
    public final TextView title;
    public final CardView footerCard;
    public final TextView footerText;
    public final MultiViewAdapter adapter;
    public final ImageView poster;

    // ViewHolder with two text fields, an image and two cards
    public DualCardViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = view.findViewById(R.id.channel_name);
        this.poster = view.findViewById(R.id.channel_image);
        this.channelCard = view.findViewById(R.id.channel_card);
        // The footer card and its text are separate fields, so binding code can show or hide the
        // footer without touching the main card.
        this.footerCard = view.findViewById(R.id.channel_footer_card);
        this.statusIndicator = view.findViewById(R.id.status_indicator);
        this.footerText = view.findViewById(R.id.tag);
    }
}
