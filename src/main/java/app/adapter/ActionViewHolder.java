/*
 * Holds the views of one action tile for MultiViewAdapter: a label, three image views, a badge
 * view, a card and the tile container. Each is found by resource ID once, in the constructor, so
 * binding code reads fields instead of searching the view tree. An ID absent from the inflated
 * layout leaves its field null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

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
        this.iconView = view.findViewById(R.id.action_icon);
        this.badgeView = view.findViewById(R.id.status_indicator);
        this.container = view.findViewById(R.id.action_tile_container);
        this.primaryIcon = view.findViewById(R.id.action_icon_primary);
        this.secondaryIcon = view.findViewById(R.id.action_icon_secondary);
        this.cardView = view.findViewById(R.id.card);
        this.labelView = view.findViewById(R.id.tag2);
    }
}
