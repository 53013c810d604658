/*
 * Holds the views of one episode row, found by id once when the holder is created, together with
 * the EpisodeAdapter that made it. Binding code can then set the thumbnail, texts, download status
 * icon and actions without looking them up again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class EpisodeViewHolder2 extends RecyclerView.ViewHolder {
    public final LinearLayout actionsLayout;
    public final EpisodeAdapter adapter;
    public final CardView card;
    public final ImageView statusIcon;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Each id must exist in the inflated layout; findViewById returns null otherwise, and the
     * matching field stays null.
     */
    public EpisodeViewHolder2(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        this.adapter = episodeAdapter;
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.titleView = view.findViewById(R.id.title);
        this.subtitleView = view.findViewById(R.id.subtitleView);
        this.statusIcon = view.findViewById(R.id.downloadStatusIcon);
        this.actionsLayout = view.findViewById(R.id.actionsLayout);
        this.card = view.findViewById(R.id.card);
    }
}
