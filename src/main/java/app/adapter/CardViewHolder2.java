package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
        this.titleView = (TextView)view.findViewById(2131361866);
        this.subtitleView = (TextView)view.findViewById(2131361867);
        this.posterView = (ImageView)view.findViewById(2131361864);
        this.badgeView = view.findViewById(2131361879);
        this.cardView = (CardView)view.findViewById(2131361863);
        this.statusCard = (CardView)view.findViewById(2131363155);
        this.statusText = (TextView)view.findViewById(2131363161);
    }
}
