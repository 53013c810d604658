/*
 * Holds one episode row's title view, found once by id so binding code can reuse it without
 * further lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public EpisodeViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.episode_title_text);
    }
}
