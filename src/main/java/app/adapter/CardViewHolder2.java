/*
 * Keeps the views that ContentAdapter3 fills in modes 0, 1 and its fallback mode: title and
 * subtitle text, poster image, badge view, the clickable card, and the tag card with its text. The
 * adapter field lets binding code reach that adapter's shared context for Glide. The views are
 * found once by ID when the holder is built and, being final, stay the same on every rebind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

/**
 * Holder for mode-1 series cards. It reads exactly the same IDs as StatusViewHolder, since both
 * wrap views inflated from AppConfig.contentItemLayout.
 */
public final class CardViewHolder2
extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;
    public final ImageView posterView;
    public final View badgeView;
    public final CardView cardView;
    public final CardView statusCard;
    public final ContentAdapter3 adapter;
    public final TextView statusText;

    public CardViewHolder2(ContentAdapter3 contentAdapter3, View view) {
        super(view);
        this.adapter = contentAdapter3;
        this.titleView = view.findViewById(R.id.movie_title);
        this.subtitleView = view.findViewById(R.id.movie_type);
        this.posterView = view.findViewById(R.id.thumbnail);
        this.badgeView = view.findViewById(R.id.status_indicator);
        this.cardView = view.findViewById(R.id.card_view);
        this.statusCard = view.findViewById(R.id.card);
        this.statusText = view.findViewById(R.id.tag2);
    }
}
