/*
 * Caches the two text views of a server row so that binding does not repeat the lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvirex.official.R;

/** A row of the download server list: the server's name, and its quality and size. */
public final class DownloadServerViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView detailsView;

    public DownloadServerViewHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.download_server_name);
        // Either field is null if the row layout lacks that id.
        this.detailsView = view.findViewById(R.id.download_server_details);
    }
}
