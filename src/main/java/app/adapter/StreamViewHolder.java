/*
 * A plain holder whose view fields are public and left null by the constructor. The inflating
 * adapter must assign all five before binding, or setting text on them throws.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a stream list (layout stream_item). The adapter that inflates the row looks the views
 * up and fills these fields: the card, the title, subtitle and size texts, and the premium mark.
 */
public final class StreamViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    public LinearLayout container;

    public StreamViewHolder(View view) {
        super(view);
    }
}
