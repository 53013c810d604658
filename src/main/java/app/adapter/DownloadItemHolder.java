/*
 * Caches the views of one row in the grouped downloads list, looked up once from the inflated
 * layout so DownloadsAdapter can bind rows without calling findViewById again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvirex.official.R;

public final class DownloadItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView sizeView;
    /**
     * Hidden at the start of every bind. For single-file groups it is passed to
     * HashUtils.bindProgress together with progressBar, sizeView and speedView.
     */
    public final LinearLayout actionsContainer;
    public final TextView subtitleView;
    public final ImageView menuIcon;
    public final TextView statusView;
    public final ProgressBar progressBar;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView speedView;
    /**
     * Gets its icon from HashUtils.bindActionIcon for single-file groups and is hidden for episode
     * groups, which show menuIcon instead.
     */
    public final ImageView checkIcon;

    public DownloadItemHolder(View view) {
        super(view);
        this.thumbnailView = view.findViewById(R.id.download_thumbnail);
        this.titleView = view.findViewById(R.id.download_title);
        this.subtitleView = view.findViewById(R.id.download_subtitle);
        this.statusView = view.findViewById(R.id.download_status);
        this.actionsContainer = view.findViewById(R.id.download_actions);
        this.progressBar = view.findViewById(R.id.download_progress);
        this.sizeView = view.findViewById(R.id.download_size);
        this.speedView = view.findViewById(R.id.download_speed);
        this.checkIcon = view.findViewById(R.id.download_action_icon);
        this.menuIcon = view.findViewById(R.id.download_menu_icon);
    }
}
