/*
 * Holds the views of one row for ContentAdapter2: three text views, a poster image, a status card
 * with its text, and a MaterialButton. Each is found by resource ID once, in the constructor. The
 * fields are final, so a holder always refers to the views of the item view it was built with, and
 * an ID missing from that layout leaves its field null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.google.android.material.button.MaterialButton;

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
        this.titleView = view.findViewById(R.id.upcoming_title);
        this.subtitleView = view.findViewById(R.id.upcoming_subtitle);
        this.timeView = view.findViewById(R.id.upcoming_time);
        this.posterView = view.findViewById(R.id.upcoming_poster);
        this.actionButton = view.findViewById(R.id.upcoming_trailer);
        this.statusText = view.findViewById(R.id.upcoming_type_text);
        this.statusCard = view.findViewById(R.id.upcoming_type_card);
    }
}
