package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holder of an episode row of SeriesDownloads (layout 2131558500): title, status and thumbnail,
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
        this.posterView = (ImageView) view.findViewById(2131362911);
        this.titleView = (TextView) view.findViewById(2131361917);
        this.statusView = (TextView) view.findViewById(2131363110);
        this.actionView = (LinearLayout) view.findViewById(2131362922);
        this.progressBar = (ProgressBar) view.findViewById(2131362921);
        this.sizeText = (TextView) view.findViewById(2131362923);
        this.extraView = (TextView) view.findViewById(2131363077);
        this.menuView = (ImageView) view.findViewById(2131362196);
    }
}
