package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are not final and not looked up here; they stay null until the adapter assigns
     * them.
     */
    public TextView label;
    public CardView card;

    // ViewHolder with a label and a card, both assigned by its adapter
    public HeaderViewHolder(View view) {
        super(view);
    }
}
