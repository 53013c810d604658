package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View holder for a poster card of ContentAdapter3. Views are looked up once here, so binding
 * never calls findViewById.
 */
public final class PosterCardHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View overlayView;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;
    public final TextView badgeView;
    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final ContentAdapter3 adapter;

    /**
     * A field is null if the inflated layout has no view with that id.
     */
    public PosterCardHolder(ContentAdapter3 contentAdapter3, View view) {
        super(view);
        this.adapter = contentAdapter3;
        this.titleView = (TextView) view.findViewById(2131361866);
        this.subtitleView = (TextView) view.findViewById(2131361867);
        this.imageView = (ImageView) view.findViewById(2131361864);
        this.overlayView = view.findViewById(2131361879);
        this.primaryCard = (CardView) view.findViewById(2131361863);
        CardView card = (CardView) view.findViewById(2131363048);
        this.secondaryCard = (CardView) view.findViewById(2131363155);
        this.badgeView = (TextView) view.findViewById(2131363161);
    }
}
