package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Views for a ContentAdapter2 row with a MaterialButton, found once at creation. The layout must
 * provide all seven IDs with matching view types, or the casts throw ClassCastException.
 */
public final class ButtonViewHolder
extends RecyclerView.ViewHolder {
    public final ContentAdapter2 adapter;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView statusText;
    public final ImageView posterView;
    public final CardView statusCard;
    public final MaterialButton actionButton;

    public ButtonViewHolder(ContentAdapter2 contentAdapter2, View view) {
        super(view);
        this.adapter = contentAdapter2;
        this.titleView = (TextView)view.findViewById(2131362818);
        this.subtitleView = (TextView)view.findViewById(2131362276);
        this.timeView = (TextView)view.findViewById(2131362945);
        this.posterView = (ImageView)view.findViewById(2131362910);
        this.actionButton = (MaterialButton)view.findViewById(2131363267);
        this.statusText = (TextView)view.findViewById(2131362241);
        this.statusCard = (CardView)view.findViewById(2131362240);
    }
}
