/*
 * Looks up every view of a downloaded-episode row once, when the holder is created. Binding code
 * can then set text, images, progress and visibility without calling findViewById again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvirex.official.R;

/**
 * Holder of an episode row of SeriesDownloads (layout R.layout.download_episode_item): title, status and thumbnail,
 * the action icon (menuView), and the progress box (actionView) with its bar, size and speed.
 */
public final class DownloadViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView statusView;
    public final ImageView posterView;
    public final ImageView menuView;
    public final LinearLayout actionView;
    public final ProgressBar progressBar;
    public final TextView sizeText;
    public final TextView extraView;

    public DownloadViewHolder2(View view) {
        super(view);
        this.posterView = view.findViewById(R.id.download_thumbnail);
        this.titleView = view.findViewById(R.id.download_title);
        this.statusView = view.findViewById(R.id.download_status);
        // actionView contains the progress bar, size and speed views, so one visibility change
        // shows or hides them all together.
        this.actionView = view.findViewById(R.id.download_actions);
        this.progressBar = view.findViewById(R.id.download_progress);
        this.sizeText = view.findViewById(R.id.download_size);
        // extraView is the speed text, found by the id download_speed.
        this.extraView = view.findViewById(R.id.download_speed);
        this.menuView = view.findViewById(R.id.download_menu_icon);
    }
}
