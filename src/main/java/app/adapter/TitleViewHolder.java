/*
 * Bare holder whose two non-final text fields stay null until assigned, which StringListAdapter
 * does after creating it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder
extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public TitleViewHolder(View view) {
        super(view);
    }
}
