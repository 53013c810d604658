package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views for a MultiViewAdapter row, found once at creation. The card and label read the same IDs
 * that StatusViewHolder stores as statusCard and statusText.
 */
public final class ActionViewHolder
extends RecyclerView.ViewHolder {
    public final TextView labelView;
    public final ImageView iconView;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final View badgeView;
    public final CardView cardView;
    public final MultiViewAdapter adapter;
    public final LinearLayout container;

    public ActionViewHolder(MultiViewAdapter multiViewAdapter, View view) {
        super(view);
        this.adapter = multiViewAdapter;
        this.iconView = (ImageView)view.findViewById(2131361923);
        this.badgeView = view.findViewById(2131361879);
        this.container = (LinearLayout)view.findViewById(2131361922);
        this.primaryIcon = (ImageView)view.findViewById(2131362843);
        this.secondaryIcon = (ImageView)view.findViewById(2131362842);
        this.cardView = (CardView)view.findViewById(2131363155);
        this.labelView = (TextView)view.findViewById(2131363161);
    }
}
