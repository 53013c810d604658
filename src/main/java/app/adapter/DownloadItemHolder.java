package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holder for one group row of DownloadsAdapter in mode 0. onBindViewHolder hides actionsContainer
 * first. Only the single-file path passes it, with the progress bar, size and speed views, to
 * HashUtils.bindProgress.
 */
public final class DownloadItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView sizeView;
    public final LinearLayout actionsContainer;
    public final TextView subtitleView;
    public final ImageView menuIcon;
    public final TextView statusView;
    public final ProgressBar progressBar;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView speedView;
    public final ImageView checkIcon;

    /**
     * A field is null if the inflated layout has no view with that id.
     */
    public DownloadItemHolder(View view) {
        super(view);
        this.thumbnailView = (ImageView) view.findViewById(2131362911);
        this.titleView = (TextView) view.findViewById(2131361917);
        this.subtitleView = (TextView) view.findViewById(2131363134);
        this.statusView = (TextView) view.findViewById(2131363110);
        this.actionsContainer = (LinearLayout) view.findViewById(2131362922);
        this.progressBar = (ProgressBar) view.findViewById(2131362921);
        this.sizeView = (TextView) view.findViewById(2131362923);
        this.speedView = (TextView) view.findViewById(2131363077);
        this.checkIcon = (ImageView) view.findViewById(2131361981);
        this.menuIcon = (ImageView) view.findViewById(2131362196);
    }
}
