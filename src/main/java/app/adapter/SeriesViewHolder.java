/*
 * Holds the views of one slider row (root layout, poster, title, buttons and info layouts, and a
 * play button), found once by id, with the DownloadsAdapter that created it. BitmapTarget keeps
 * such a holder while Glide delivers a bitmap for Palette processing.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.official.R;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout rootLayout;
    public final TextView title;
    public final RoundedImageView image;
    public final MaterialButton playButton;
    public final LinearLayout buttonsContainer;
    public final LinearLayout infoContainer;
    public final DownloadsAdapter adapter;

    // ViewHolder with a poster, a title, two layouts and a button
    public SeriesViewHolder(DownloadsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootLayout = view.findViewById(R.id.slider_root);
        this.image = view.findViewById(R.id.slider_poster);
        this.title = view.findViewById(R.id.slider_title);
        this.buttonsContainer = view.findViewById(R.id.slider_buttons);
        this.infoContainer = view.findViewById(R.id.slider_info);
        // Each slider id must be present in the inflated layout, since a missing one leaves its
        // field null.
        this.playButton = view.findViewById(R.id.slider_play);
    }
}
