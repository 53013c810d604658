/*
 * Caches five views of an item layout, found once by resource ID when the holder is built, along
 * with the ContentAdapter passed in. Binding code can then read them as final fields without
 * repeated findViewById calls; an ID absent from the layout leaves its field null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class GridViewHolder
extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView dateView;
    public final ImageView posterView;
    public final CardView cardView;
    public final ContentAdapter adapter;

    public GridViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.adapter = contentAdapter;
        this.titleView = view.findViewById(R.id.plan_title);
        this.subtitleView = view.findViewById(R.id.plan_days);
        this.dateView = view.findViewById(R.id.plan_dates);
        this.posterView = view.findViewById(R.id.plan_image);
        this.cardView = view.findViewById(R.id.plan_card);
    }
}
