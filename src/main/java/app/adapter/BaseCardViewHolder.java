/*
 * Card-row holder whose public, mutable view fields are never set by its constructor, so the code
 * creating it must assign container, cardView and the three text views before any binding reads
 * them.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class BaseCardViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public CardView cardView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    
    public BaseCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
