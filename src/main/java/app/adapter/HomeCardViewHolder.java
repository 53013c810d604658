/*
 * Row holder whose container, card and three text fields are public and left null by the
 * constructor, so the creating code must assign them before binding reads them.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeCardViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public CardView cardView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView durationText;
    
    public HomeCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
