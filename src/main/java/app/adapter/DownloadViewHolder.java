/*
 * Holds the views of one row that MultiViewAdapter creates for view type 0: title, subtitle,
 * thumbnail, status view, card, menu button and a linear progress bar. The constructor fills the
 * fields once. onBindViewHolder then sets their text, image, visibility, progress and click
 * listeners, and reaches the adapter's context through owner for Glide.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
	public final MultiViewAdapter owner;
	public final CardView cardView;
	public final TextView subtitleView;
	public final ImageView menuButton;
	public final View statusView;
	public final ImageView thumbnailView;
	public final TextView titleView;
	public final LinearProgressIndicator progressIndicator;

	public DownloadViewHolder(MultiViewAdapter adapter, View itemView) {
		super(itemView);

		owner = adapter;
		titleView = itemView.findViewById(R.id.movie_title);
		subtitleView = itemView.findViewById(R.id.movie_type);
		thumbnailView = itemView.findViewById(R.id.thumbnail);
		statusView = itemView.findViewById(R.id.status_indicator);
		cardView = itemView.findViewById(R.id.card_view);
		menuButton = itemView.findViewById(R.id.more);
		progressIndicator = itemView.findViewById(R.id.movie_progress);
	}
}
