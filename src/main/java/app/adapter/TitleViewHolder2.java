/*
 * Holds one TextView that the creating adapter assigns after construction, not in the constructor.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder2 extends RecyclerView.ViewHolder {
	public TextView titleView;

	public TitleViewHolder2(View itemView) {
		super(itemView);
	}
}
